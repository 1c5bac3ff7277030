/*
 * Holds a table of named int constants and int arrays, all assigned in one static initializer when
 * the class is first used. Scalar fields carry small values from 0 to 64, and many names share a
 * value, so a value alone does not identify its field. Each array field holds a list of larger
 * ints in strictly ascending order. Several arrays share values, and two hold the same contents.
 * Nothing here computes anything; callers only read the fields.
 */
package app.styles;

/**
 * Every field is a blank final given its value in the static block, so none is a compile-time
 * constant. Code that reads one fetches it at run time, which also triggers this class's
 * initialization. The compiler requires each field to be assigned exactly once there.
 */
public final class StyleableIds {
    /**
     * Values follow the digit suffix more than the letter: fields sharing a suffix mostly count up
     * by one from letter to letter, in runs that restart at 0.
     */
    public static final int attrA;
    public static final int attrA0;
    public static final int attrA1;
    public static final int attrA2;
    public static final int attrA3;
    public static final int attrA4;
    public static final int attrB;
    public static final int attrB0;
    public static final int attrB1;
    public static final int attrB2;
    public static final int attrB3;
    public static final int attrB4;
    public static final int attrC;
    public static final int attrC1;
    public static final int attrC2;
    public static final int attrC3;
    public static final int attrC4;
    public static final int attrD;
    public static final int attrD0;
    public static final int attrD2;
    public static final int attrD3;
    public static final int attrD4;
    public static final int attrE;
    public static final int attrE0;
    public static final int attrE1;
    public static final int attrE2;
    public static final int attrE3;
    public static final int attrE4;
    public static final int attrF;
    public static final int attrF0;
    public static final int attrF1;
    public static final int attrF2;
    public static final int attrF3;
    public static final int attrF4;
    public static final int attrG;
    public static final int attrG0;
    public static final int attrG1;
    public static final int attrG2;
    public static final int attrG3;
    public static final int attrG4;
    public static final int attrH;
    public static final int attrH0;
    public static final int attrH1;
    public static final int attrH3;
    public static final int attrH4;
    public static final int attrI;
    public static final int attrI0;
    public static final int attrI1;
    public static final int attrI2;
    public static final int attrI3;
    public static final int attrI4;
    public static final int attrJ;
    public static final int attrJ0;
    public static final int attrJ1;
    public static final int attrJ2;
    public static final int attrJ4;
    public static final int attrK;
    public static final int attrK1;
    public static final int attrK2;
    public static final int attrK3;
    public static final int attrK4;
    public static final int attrL;
    public static final int attrL0;
    public static final int attrL1;
    public static final int attrL2;
    public static final int attrL4;
    /**
     * No plain attrM or attrM1 field is declared; those two names appear only as the arrays
     * attrSetM and attrSetM1.
     */
    public static final int attrM0;
    public static final int attrM2;
    public static final int attrM3;
    public static final int attrM4;
    public static final int attrN;
    public static final int attrN1;
    public static final int attrN2;
    public static final int attrN3;
    public static final int attrN4;
    public static final int attrO;
    public static final int attrO0;
    public static final int attrO1;
    public static final int attrO2;
    public static final int attrO3;
    public static final int attrO4;
    public static final int attrP;
    public static final int attrP0;
    public static final int attrP1;
    public static final int attrP2;
    public static final int attrP3;
    public static final int attrP4;
    public static final int attrQ;
    public static final int attrQ0;
    public static final int attrQ1;
    public static final int attrQ3;
    public static final int attrQ4;
    public static final int attrR;
    public static final int attrR1;
    public static final int attrR2;
    public static final int attrR3;
    public static final int attrR4;
    public static final int attrS;
    public static final int attrS0;
    public static final int attrS1;
    public static final int attrS2;
    public static final int attrS3;
    public static final int attrS4;
    public static final int attrT;
    public static final int attrT0;
    public static final int attrT1;
    public static final int attrT2;
    public static final int attrT3;
    public static final int attrT4;
    public static final int attrU;
    public static final int attrU1;
    public static final int attrU3;
    public static final int attrU4;
    public static final int attrV;
    public static final int attrV0;
    public static final int attrV1;
    public static final int attrV2;
    public static final int attrV3;
    public static final int attrV4;
    public static final int attrW;
    public static final int attrW1;
    public static final int attrW2;
    public static final int attrW3;
    public static final int attrW4;
    public static final int attrX;
    public static final int attrX0;
    public static final int attrX2;
    public static final int attrX3;
    public static final int attrY;
    public static final int attrY0;
    public static final int attrY1;
    public static final int attrY2;
    public static final int attrY3;
    public static final int attrY4;
    public static final int attrZ;
    public static final int attrZ1;
    public static final int attrZ2;
    public static final int attrZ3;
    public static final int attrZ4;
    /**
     * From here the Lo-prefixed fields repeat the same suffix scheme with their own runs of
     * values, which overlap the values of the fields above.
     */
    public static final int attrLoA0;
    public static final int attrLoA1;
    public static final int attrLoA3;
    public static final int attrLoA4;
    /**
     * attrLoA5 is the only field with suffix 5, and it is assigned 2.
     */
    public static final int attrLoA5;
    public static final int attrLoB;
    public static final int attrLoB0;
    public static final int attrLoB1;
    public static final int attrLoB2;
    public static final int attrLoB3;
    public static final int attrLoB4;
    public static final int attrLoC;
    public static final int attrLoC0;
    public static final int attrLoC1;
    public static final int attrLoC2;
    public static final int attrLoC3;
    public static final int attrLoC4;
    public static final int attrLoD;
    public static final int attrLoD0;
    public static final int attrLoD3;
    public static final int attrLoD4;
    public static final int attrLoE;
    public static final int attrLoE0;
    public static final int attrLoE1;
    public static final int attrLoE2;
    public static final int attrLoE3;
    public static final int attrLoE4;
    public static final int attrLoF;
    public static final int attrLoF0;
    public static final int attrLoF2;
    public static final int attrLoF3;
    public static final int attrLoF4;
    public static final int attrLoG;
    public static final int attrLoG0;
    public static final int attrLoG1;
    public static final int attrLoG3;
    public static final int attrLoG4;
    public static final int attrLoH;
    public static final int attrLoH0;
    public static final int attrLoH1;
    public static final int attrLoH2;
    public static final int attrLoH3;
    public static final int attrLoH4;
    public static final int attrLoI;
    public static final int attrLoI0;
    public static final int attrLoI1;
    public static final int attrLoI2;
    public static final int attrLoI3;
    public static final int attrLoI4;
    /**
     * attrLoJ, attrLoM and attrLoU have no plain field; their names belong to the arrays
     * attrSetLoJ, attrSetLoM and attrSetLoU.
     */
    public static final int attrLoJ0;
    public static final int attrLoJ1;
    public static final int attrLoJ2;
    public static final int attrLoJ3;
    public static final int attrLoJ4;
    public static final int attrLoK;
    public static final int attrLoK0;
    public static final int attrLoK1;
    public static final int attrLoK3;
    public static final int attrLoK4;
    public static final int attrLoL;
    public static final int attrLoL0;
    public static final int attrLoL1;
    public static final int attrLoL2;
    public static final int attrLoL3;
    public static final int attrLoL4;
    public static final int attrLoM0;
    public static final int attrLoM1;
    public static final int attrLoM2;
    public static final int attrLoM3;
    public static final int attrLoM4;
    public static final int attrLoN;
    public static final int attrLoN0;
    public static final int attrLoN1;
    public static final int attrLoN2;
    public static final int attrLoN3;
    public static final int attrLoN4;
    public static final int attrLoO;
    public static final int attrLoO0;
    public static final int attrLoO1;
    public static final int attrLoO3;
    public static final int attrLoO4;
    public static final int attrLoP;
    public static final int attrLoP0;
    public static final int attrLoP1;
    public static final int attrLoP2;
    public static final int attrLoP3;
    public static final int attrLoP4;
    public static final int attrLoQ;
    public static final int attrLoQ0;
    public static final int attrLoQ1;
    public static final int attrLoQ2;
    public static final int attrLoQ3;
    public static final int attrLoQ4;
    public static final int attrLoR;
    public static final int attrLoR0;
    public static final int attrLoR1;
    public static final int attrLoR2;
    public static final int attrLoR3;
    public static final int attrLoR4;
    public static final int attrLoS;
    public static final int attrLoS0;
    public static final int attrLoS1;
    public static final int attrLoS3;
    public static final int attrLoS4;
    public static final int attrLoT;
    public static final int attrLoT0;
    public static final int attrLoT1;
    public static final int attrLoT2;
    public static final int attrLoT3;
    public static final int attrLoT4;
    public static final int attrLoU0;
    public static final int attrLoU1;
    public static final int attrLoU3;
    public static final int attrLoU4;
    public static final int attrLoV;
    public static final int attrLoV0;
    public static final int attrLoV1;
    public static final int attrLoV2;
    public static final int attrLoV4;
    public static final int attrLoW;
    public static final int attrLoW0;
    public static final int attrLoW1;
    public static final int attrLoW3;
    public static final int attrLoW4;
    public static final int attrLoX;
    public static final int attrLoX0;
    public static final int attrLoX1;
    public static final int attrLoX2;
    public static final int attrLoX3;
    public static final int attrLoX4;
    public static final int attrLoY;
    public static final int attrLoY0;
    public static final int attrLoY1;
    public static final int attrLoY2;
    public static final int attrLoY3;
    public static final int attrLoY4;
    public static final int attrLoZ;
    public static final int attrLoZ0;
    public static final int attrLoZ2;
    public static final int attrLoZ3;
    public static final int attrLoZ4;
    /**
     * Each array name, with Set removed, matches a scalar name not declared above, as attrSetX4
     * does attrX4, so every name is used once, either as a scalar or as an array. Declaring these
     * fields final fixes only the references; the elements stay writable, and every reader shares
     * the single array built for each field in the static block.
     */
    public static final int[] attrSetLoA;
    public static final int[] attrSetLoJ;
    public static final int[] attrSetLoM;
    public static final int[] attrSetLoU;
    public static final int[] attrSetM;
    public static final int[] attrSetC0;
    public static final int[] attrSetK0;
    public static final int[] attrSetN0;
    public static final int[] attrSetR0;
    public static final int[] attrSetU0;
    public static final int[] attrSetW0;
    public static final int[] attrSetZ0;
    public static final int[] attrSetLoD1;
    public static final int[] attrSetLoF1;
    public static final int[] attrSetLoZ1;
    public static final int[] attrSetD1;
    public static final int[] attrSetM1;
    public static final int[] attrSetX1;
    public static final int[] attrSetLoA2;
    public static final int[] attrSetLoD2;
    public static final int[] attrSetLoG2;
    public static final int[] attrSetLoK2;
    public static final int[] attrSetLoO2;
    public static final int[] attrSetLoS2;
    public static final int[] attrSetLoU2;
    public static final int[] attrSetLoW2;
    public static final int[] attrSetH2;
    public static final int[] attrSetQ2;
    public static final int[] attrSetU2;
    public static final int[] attrSetLoV3;
    public static final int[] attrSetJ3;
    public static final int[] attrSetL3;
    public static final int[] attrSetX4;

    static {
        // Assignments run once, top to bottom, during class initialization. Each right-hand side
        // is a literal, so reordering them would not change any value. The plain fields attrA
        // through attrL take the consecutive values 5 to 16.
        attrA = 5;
        // Suffix-0 fields do not follow one sequence: attrA0 and attrB0 are 40 and 41, attrD0 to
        // attrJ0 count 0 to 6, and later letters restart at 0 in short runs, such as attrO0,
        // attrP0 and attrQ0 giving 0, 1 and 2.
        attrA0 = 40;
        // Suffix-1 values: attrA1 to attrC1 give 0 to 2, attrE1 to attrH1 give 1 to 4, attrI1 to
        // attrL1 give 6 to 9, and attrN1 to attrW1 restart at 0 and reach 9.
        attrA1 = 0;
        // Suffix-2 values run 3 to 9 for attrA2 to attrG2, then restart at 0 three times: attrI2
        // to attrP2 give 0 to 7, attrR2 to attrT2 give 0 to 2, and attrV2 to attrZ2 give 0 to 4.
        attrA2 = 3;
        // Suffix-3 values run 4 to 10 for attrA3 to attrG3, then attrH3 is 12 and attrI3 is 14.
        // attrK3 and attrM3 are both 0, and attrN3 to attrZ3 count 1 to 13.
        attrA3 = 4;
        // Suffix-4 values rise by one per letter, from 40 here to 54 at attrO4. attrP4 then jumps
        // to 57, so no suffix-4 field holds 55 or 56.
        attrA4 = 40;
        attrB = 6;
        attrB0 = 41;
        attrB1 = 1;
        attrB2 = 4;
        attrB3 = 5;
        attrB4 = 41;
        attrC = 7;
        attrC1 = 2;
        attrC2 = 5;
        attrC3 = 6;
        attrC4 = 42;
        attrD = 8;
        attrD0 = 0;
        attrD2 = 6;
        attrD3 = 7;
        attrD4 = 43;
        attrE = 9;
        attrE0 = 1;
        attrE1 = 1;
        attrE2 = 7;
        attrE3 = 8;
        attrE4 = 44;
        attrF = 10;
        attrF0 = 2;
        attrF1 = 2;
        attrF2 = 8;
        attrF3 = 9;
        attrF4 = 45;
        attrG = 11;
        attrG0 = 3;
        attrG1 = 3;
        attrG2 = 9;
        attrG3 = 10;
        attrG4 = 46;
        attrH = 12;
        attrH0 = 4;
        attrH1 = 4;
        attrH3 = 12;
        attrH4 = 47;
        attrI = 13;
        attrI0 = 5;
        attrI1 = 6;
        attrI2 = 0;
        attrI3 = 14;
        attrI4 = 48;
        attrJ = 14;
        attrJ0 = 6;
        attrJ1 = 7;
        attrJ2 = 1;
        attrJ4 = 49;
        attrK = 15;
        attrK1 = 8;
        attrK2 = 2;
        attrK3 = 0;
        attrK4 = 50;
        attrL = 16;
        attrL0 = 0;
        attrL1 = 9;
        attrL2 = 3;
        attrL4 = 51;
        attrM0 = 1;
        attrM2 = 4;
        attrM3 = 0;
        attrM4 = 52;
        // The plain fields restart here: attrN to attrZ take 0 to 12. So attrN shares 0 with
        // attrA1, attrD0, attrI2, attrK3 and attrL0, and an equal value does not imply the same
        // field.
        attrN = 0;
        attrN1 = 0;
        attrN2 = 5;
        attrN3 = 1;
        attrN4 = 53;
        attrO = 1;
        attrO0 = 0;
        attrO1 = 1;
        attrO2 = 6;
        attrO3 = 2;
        attrO4 = 54;
        attrP = 2;
        attrP0 = 1;
        attrP1 = 2;
        attrP2 = 7;
        attrP3 = 3;
        attrP4 = 57;
        attrQ = 3;
        attrQ0 = 2;
        attrQ1 = 3;
        attrQ3 = 4;
        attrQ4 = 58;
        attrR = 4;
        attrR1 = 4;
        attrR2 = 0;
        attrR3 = 5;
        attrR4 = 59;
        attrS = 5;
        attrS0 = 0;
        attrS1 = 5;
        attrS2 = 1;
        attrS3 = 6;
        attrS4 = 60;
        attrT = 6;
        attrT0 = 1;
        attrT1 = 6;
        attrT2 = 2;
        attrT3 = 7;
        attrT4 = 61;
        attrU = 7;
        attrU1 = 7;
        attrU3 = 8;
        attrU4 = 62;
        attrV = 8;
        attrV0 = 0;
        attrV1 = 8;
        attrV2 = 0;
        attrV3 = 9;
        attrV4 = 63;
        attrW = 9;
        attrW1 = 9;
        attrW2 = 1;
        attrW3 = 10;
        // attrW4, at 64, is the largest value any scalar field holds.
        attrW4 = 64;
        attrX = 10;
        attrX0 = 0;
        attrX2 = 2;
        attrX3 = 11;
        attrY = 11;
        attrY0 = 1;
        attrY1 = 0;
        attrY2 = 3;
        attrY3 = 12;
        // attrY4 and attrZ4 leave the suffix-4 run and take 0 and 1 instead of continuing after
        // 64.
        attrY4 = 0;
        attrZ = 12;
        attrZ1 = 1;
        attrZ2 = 4;
        attrZ3 = 13;
        attrZ4 = 1;
        // Lo suffix-0 values count one per letter, from 13 here to 37 at attrLoY0.
        attrLoA0 = 13;
        // Lo suffix-1 values: attrLoA1 to attrLoC1 give 0 to 2, attrLoE1 is 0, and attrLoG1 to
        // attrLoW1 count 0 to 16.
        attrLoA1 = 0;
        // Lo suffix-3 values count from 5 here to 25 at attrLoU3; attrLoW3 to attrLoZ3 restart at
        // 0 and reach 3.
        attrLoA3 = 5;
        // Lo suffix-4 values count from 14 here to 39 at attrLoZ4, one below attrA4 at 40.
        // Together, the Lo and plain suffix-4 runs cover 14 to 54 without a gap.
        attrLoA4 = 14;
        attrLoA5 = 2;
        // Plain Lo fields count from 0 in short runs: attrLoB to attrLoI give 0 to 7, attrLoK and
        // attrLoL give 0 and 1, attrLoN to attrLoT give 0 to 6, and attrLoV to attrLoZ give 0 to
        // 4.
        attrLoB = 0;
        attrLoB0 = 14;
        attrLoB1 = 1;
        // Lo suffix-2 values stay between 0 and 2, restarting at 0 in runs of at most three
        // letters; for example, attrLoH2, attrLoI2 and attrLoJ2 give 0, 1 and 2.
        attrLoB2 = 0;
        attrLoB3 = 6;
        attrLoB4 = 15;
        attrLoC = 1;
        attrLoC0 = 15;
        attrLoC1 = 2;
        attrLoC2 = 1;
        attrLoC3 = 7;
        attrLoC4 = 16;
        attrLoD = 2;
        attrLoD0 = 16;
        attrLoD3 = 8;
        attrLoD4 = 17;
        attrLoE = 3;
        attrLoE0 = 17;
        attrLoE1 = 0;
        attrLoE2 = 0;
        attrLoE3 = 9;
        attrLoE4 = 18;
        attrLoF = 4;
        attrLoF0 = 18;
        attrLoF2 = 1;
        attrLoF3 = 10;
        attrLoF4 = 19;
        attrLoG = 5;
        attrLoG0 = 19;
        attrLoG1 = 0;
        attrLoG3 = 11;
        attrLoG4 = 20;
        attrLoH = 6;
        attrLoH0 = 20;
        attrLoH1 = 1;
        attrLoH2 = 0;
        attrLoH3 = 12;
        attrLoH4 = 21;
        attrLoI = 7;
        attrLoI0 = 21;
        attrLoI1 = 2;
        attrLoI2 = 1;
        attrLoI3 = 13;
        attrLoI4 = 22;
        attrLoJ0 = 22;
        attrLoJ1 = 3;
        attrLoJ2 = 2;
        attrLoJ3 = 14;
        attrLoJ4 = 23;
        attrLoK = 0;
        attrLoK0 = 23;
        attrLoK1 = 4;
        attrLoK3 = 15;
        attrLoK4 = 24;
        attrLoL = 1;
        attrLoL0 = 24;
        attrLoL1 = 5;
        attrLoL2 = 0;
        attrLoL3 = 16;
        attrLoL4 = 25;
        attrLoM0 = 25;
        attrLoM1 = 6;
        attrLoM2 = 1;
        attrLoM3 = 17;
        attrLoM4 = 26;
        attrLoN = 0;
        attrLoN0 = 26;
        attrLoN1 = 7;
        attrLoN2 = 2;
        attrLoN3 = 18;
        attrLoN4 = 27;
        attrLoO = 1;
        attrLoO0 = 27;
        attrLoO1 = 8;
        attrLoO3 = 19;
        attrLoO4 = 28;
        attrLoP = 2;
        attrLoP0 = 28;
        attrLoP1 = 9;
        attrLoP2 = 0;
        attrLoP3 = 20;
        attrLoP4 = 29;
        attrLoQ = 3;
        attrLoQ0 = 29;
        attrLoQ1 = 10;
        attrLoQ2 = 1;
        attrLoQ3 = 21;
        attrLoQ4 = 30;
        attrLoR = 4;
        attrLoR0 = 30;
        attrLoR1 = 11;
        attrLoR2 = 2;
        attrLoR3 = 22;
        attrLoR4 = 31;
        attrLoS = 5;
        attrLoS0 = 31;
        attrLoS1 = 12;
        attrLoS3 = 23;
        attrLoS4 = 32;
        attrLoT = 6;
        attrLoT0 = 32;
        attrLoT1 = 13;
        attrLoT2 = 0;
        attrLoT3 = 24;
        attrLoT4 = 33;
        attrLoU0 = 33;
        attrLoU1 = 14;
        attrLoU3 = 25;
        attrLoU4 = 34;
        attrLoV = 0;
        attrLoV0 = 34;
        attrLoV1 = 15;
        attrLoV2 = 0;
        attrLoV4 = 35;
        attrLoW = 1;
        attrLoW0 = 35;
        attrLoW1 = 16;
        attrLoW3 = 0;
        attrLoW4 = 36;
        attrLoX = 2;
        attrLoX0 = 36;
        // attrLoX1 and attrLoY1 jump to 19 and 20 after attrLoW1 at 16, so no Lo suffix-1 field
        // holds 17 or 18.
        attrLoX1 = 19;
        attrLoX2 = 0;
        attrLoX3 = 1;
        attrLoX4 = 37;
        attrLoY = 3;
        attrLoY0 = 37;
        attrLoY1 = 20;
        attrLoY2 = 1;
        attrLoY3 = 2;
        attrLoY4 = 38;
        attrLoZ = 4;
        // attrLoZ0 is 39, skipping 38, and equals attrLoZ4, which is assigned three lines below.
        attrLoZ0 = 39;
        attrLoZ2 = 2;
        attrLoZ3 = 3;
        attrLoZ4 = 39;
        // Every array below lists its values in strictly ascending order with no repeats, so its
        // eight-digit values always come before its ten-digit ones.
        attrSetLoA = new int[]{16842964, 16843919, 16844096, 2130903370, 2130903393, 2130903611, 2130903612, 2130903872};
        attrSetLoJ = new int[]{2130903608, 2130903609};
        attrSetLoM = new int[]{2130903107, 2130903117, 2130903119, 2130903475, 2130903665, 2130903728, 2130904034};
        // attrSetLoU opens with 16843039 and 16843840, then continues with ten-digit values that
        // include the unbroken run 2130903126 to 2130903130.
        attrSetLoU = new int[]{16843039, 16843840, 2130903115, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130,
                2130903132, 2130903133, 2130903134, 2130903454, 2130903740, 2130903742, 2130903743, 2130903746,
                2130903823, 2130903826};
        // attrSetM opens with seven eight-digit values and continues with 35 ten-digit ones. Its
        // values 16843039 and 16843087 recur in attrSetLoU, attrSetH2, attrSetL3 and attrSetQ2.
        attrSetM = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903192, 2130903193,
                2130903196, 2130903197, 2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205,
                2130903206, 2130903207, 2130903208, 2130903209, 2130903214, 2130903215, 2130903216, 2130903218,
                2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903382,
                2130903466, 2130903478, 2130903482, 2130903804, 2130903823, 2130903826, 2130903833, 2130903953,
                2130903962};
        attrSetC0 = new int[]{2130903191, 2130903210, 2130903211, 2130903212, 2130903820, 2130903839, 2130903840};
        attrSetK0 = new int[]{2130903229, 2130903232};
        attrSetN0 = new int[]{2130903230, 2130903657, 2130903821};
        attrSetR0 = new int[]{2130903124, 2130903125};
        // attrSetU0 holds just the first value of attrSetR0, yet it is a separate array, so a
        // write to an element of one is not seen through the other.
        attrSetU0 = new int[]{2130903124};
        attrSetW0 = new int[]{2130903523, 2130903615};
        attrSetZ0 = new int[]{16843017, 16843264, 2130903451};
        attrSetLoD1 = new int[]{16843296};
        // attrSetLoF1 shares 16842964 and 2130903370 with attrSetLoA. Its four consecutive values
        // 16843191 to 16843194 appear again at the start of attrSetM1.
        attrSetLoF1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903115, 2130903116, 2130903302,
                2130903370, 2130903477, 2130903479, 2130903480, 2130903481, 2130903483, 2130903484, 2130903804,
                2130903823, 2130903826, 2130903874, 2130903875};
        attrSetLoZ1 = new int[]{2130903190, 2130903820, 2130903840};
        attrSetD1 = new int[]{16843277, 2130903329, 2130903330, 2130903331, 2130903332, 2130903726, 2130903790, 2130904059,
                2130904060, 2130904061};
        attrSetM1 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903507, 2130903516, 2130903517, 2130903524,
                2130903525, 2130903529};
        attrSetX1 = new int[]{2130903168, 2130904032};
        // This array has the same two values as attrSetX1 on the line above, but its own new
        // expression builds it, so the two fields refer to different arrays.
        attrSetLoA2 = new int[]{2130903168, 2130904032};
        // Both values of attrSetLoD2 recur in attrSetLoU, attrSetM, attrSetLoF1 and attrSetL3.
        attrSetLoD2 = new int[]{2130903823, 2130903826};
        attrSetLoG2 = new int[]{16843958, 16844159, 2130903614};
        // This array differs from attrSetLoG2 only in its first value; the last two, 16844159 and
        // 2130903614, are the same.
        attrSetLoK2 = new int[]{16842804, 16844159, 2130903614};
        attrSetLoO2 = new int[]{2130903720, 2130903879, 2130903988};
        attrSetLoS2 = new int[]{2130903657};
        attrSetLoU2 = new int[]{2130903131};
        attrSetLoW2 = new int[]{2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903303, 2130903304, 2130903305,
                2130903306, 2130903307};
        // attrSetH2 shares 2130903115, 2130903116 and 2130903370 with attrSetLoF1.
        attrSetH2 = new int[]{16843039, 2130903077, 2130903090, 2130903112, 2130903115, 2130903116, 2130903370, 2130903663};
        attrSetQ2 = new int[]{16842754, 16842994, 16843087};
        // Values run one by one from 2130903891 to 2130903913, then from 2130903915 to 2130903917;
        // 2130903914 is not among them.
        attrSetU2 = new int[]{2130903891, 2130903892, 2130903893, 2130903894, 2130903895, 2130903896, 2130903897, 2130903898,
                2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903904, 2130903905, 2130903906,
                2130903907, 2130903908, 2130903909, 2130903910, 2130903911, 2130903912, 2130903913, 2130903915,
                2130903916, 2130903917};
        attrSetLoV3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130903439, 2130903448, 2130903923, 2130903957};
        attrSetJ3 = new int[]{2130903955};
        // With 65 values, this is the largest array in the class. Like the rest it stays
        // ascending, and it includes 16843039, 2130903823 and 2130903826, which attrSetM also
        // holds.
        attrSetL3 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130903144, 2130903145, 2130903146, 2130903147,
                2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903308,
                2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903374, 2130903375, 2130903376,
                2130903377, 2130903378, 2130903379, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388,
                2130903389, 2130903390, 2130903394, 2130903461, 2130903462, 2130903463, 2130903464, 2130903469,
                2130903470, 2130903471, 2130903472, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754,
                2130903763, 2130903764, 2130903765, 2130903776, 2130903777, 2130903778, 2130903823, 2130903826,
                2130903860, 2130903861, 2130903862, 2130903863, 2130903864, 2130903883, 2130903884, 2130903885};
        // This is the last assignment in the block; once it has run, class initialization is
        // complete and every field holds the value given here.
        attrSetX4 = new int[]{16842804, 2130903380, 2130903381};
    }
}
