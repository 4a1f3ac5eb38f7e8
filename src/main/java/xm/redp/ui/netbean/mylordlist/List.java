/*
 * One row with a city code, an area text and a money amount, all held as strings. Gson binds them
 * by the field names, so the JSON keys must be exactly city_code, areas and money.
 */
package xm.redp.ui.netbean.mylordlist;

public class List {

    String city_code;
    String areas;
    String money;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
