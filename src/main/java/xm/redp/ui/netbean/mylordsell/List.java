/*
 * One row of area text and money, both strings, bound by field name from the keys areas and money.
 */
package xm.redp.ui.netbean.mylordsell;

public class List {
    String areas;
    String money;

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
