/*
 * One list entry with reward, headimg, name, invite_num and key values; only inviteNum carries an
 * annotation, so Gson matches the others by their own field names.
 */
package xm.redp.ui.netbean.invtoplist;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    public void setReward(double reward) {
        this.reward = reward;
    }

    public double getReward() {
        return reward;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setInviteNum(int invite_num) {
        this.inviteNum = invite_num;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * reward : 20.5
     * headimg : xxxxx
     * name : 张三
     * invite_num : 10
     */

    private double reward;
    private String headimg;
    private String name;

    /**
     * The JSON key invite_num differs from the camel-case field, hence the annotation;
     * setInviteNum keeps the key's spelling for its parameter.
     */
    @SerializedName("invite_num")
    private int inviteNum;
    /**
     * key, reward and inviteNum are primitives, so absent values read as 0 or 0.0 rather than
     * null.
     */
    private int key;

    /**
     * Every value, numbers included, is quoted; reward 20.5 prints as reward = '20.5'.
     */
    @Override
    public String toString() {
        return "DataItem{" +
                "reward = '" + reward + '\'' +
                ",headimg = '" + headimg + '\'' +
                ",name = '" + name + '\'' +
                ",invite_num = '" + inviteNum + '\'' +
                ",key = '" + key + '\'' +
                "}";
    }
}
