package app.ranges;

/** Base of the range helper classes; it holds no members of its own. */
abstract class RangesKtBase {
}
