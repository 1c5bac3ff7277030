/*
 * Holds the text shown and entered on the measure summary screen in a ViewModel, so the values
 * outlive configuration changes of the screen that owns it. Each field has a plain getter and
 * setter with no checks.
 */
package app.measure;

import androidx.lifecycle.ViewModel;

public class MeasureSummaryViewModel extends ViewModel {

    private String title;

    private String area;

    private String email;
    private String phone;
    private String floors;
    private String hotspotModel;


    public MeasureSummaryViewModel() {
        // Only title and area get defaults; email, phone, floors and hotspotModel stay null until
        // a setter is called.
        title = "Home";
        area = "Coverage area";
    }

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public String getEmail() {
        return email;
    }

    public String getFloors() {
        return floors;
    }

    public String getHotspotModel() {
        return hotspotModel;
    }

    public String getPhone() {
        return phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public void setHotspotModel(String hotspotModel) {
        this.hotspotModel = hotspotModel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
