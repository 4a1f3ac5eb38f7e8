/*
 * One map marker with a latitude, longitude, id, range, type, system flag, avatar and name. Gson
 * binds them by field name, and it implements Serializable so Java serialization can pass whole
 * objects along. Numbers are primitives, so a missing key leaves 0 or 0.0 and never null.
 */
package xm.redp.ui.netbean.rplist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class List implements Serializable {

    /**
     * Coordinates are doubles. A marker whose lat and lng keys are absent reads as 0.0, 0.0, which
     * cannot be told apart from a real point at those coordinates.
     */
    private double lat;
    private double lng;
	private int id;
	private int range;
	private int type;
    /**
     * The annotation names the same key the field already has, so binding would be the same
     * without it.
     */
    @SerializedName("is_sys")
    private int is_sys;

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLng() {
		return lng;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public int getRange() {
		return range;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	private String headimg;
	private String name;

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

    public int getIs_sys() {
        return is_sys;
    }

    public void setIs_sys(int is_sys) {
        this.is_sys = is_sys;
    }

    /**
     * Prints all eight fields, with the two strings in quotes and the numbers bare, which helps
     * when logging markers.
     */
    @Override
    public String toString() {
        return "List{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", id=" + id +
                ", range=" + range +
                ", type=" + type +
                ", headimg='" + headimg + '\'' +
                ", name='" + name + '\'' +
                ", is_sys=" + is_sys +
                '}';
    }
}
