package app.measure;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the summary screen's strings in a ViewModel, so they outlive configuration changes of the
 * screen that uses it.
 */
public class MeasureSummaryViewModel extends ViewModel {

    private String title;

    private String area;

    /**
     * The four values stay null until their setters run; only title and area get defaults in the
     * constructor.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;


    public MeasureSummaryViewModel() {
        title = "Home";
        area = "Coverage area";
    }

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}
