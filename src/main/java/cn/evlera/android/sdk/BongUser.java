/*
 * Holds a user's profile values and the MAC of the bound device, with setters that return this so
 * calls can be chained, e.g. new
 * BongUser().setName(n).setHeight(h).setGender(BongUser.GENDER_MAN).
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.BaseModel;

public class BongUser extends BaseModel {

	/**
	 * GENDER_MAN (1) and GENDER_WOMAN (2) are the values meant for gender, but setGender stores
	 * any int without checking it against them.
	 */
	public static final int	GENDER_MAN	= 1;

	public static final int	GENDER_WOMAN	= 2;

	private long			id;
	private String			name;
	private int				gender;
	private int				birthday;
	private double			weight;
	private int				height;
	private String			bongMac;

	public long getId() {
		return id;
	}

	public BongUser setId(long id) {
		this.id = id;
		return this;
	}

	public String getName() {
		return name;
	}

	public BongUser setName(String name) {
		this.name = name;
		return this;
	}

	public int getGender() {
		return gender;
	}

	public BongUser setGender(int gender) {
		this.gender = gender;
		return this;
	}

	public int getBirthday() {
		return birthday;
	}

	public BongUser setBirthday(int birthday) {
		this.birthday = birthday;
		return this;
	}

	public double getWeight() {
		return weight;
	}

	public BongUser setWeight(double weight) {
		this.weight = weight;
		return this;
	}

	public int getHeight() {
		return height;
	}

	public BongUser setHeight(int height) {
		this.height = height;
		return this;
	}

	/**
	 * The MAC accessors are package-private, so only code in cn.evlera.android.sdk can read or set
	 * bongMac.
	 */
	String getBongMac() {
		return bongMac;
	}

	BongUser setBongMac(String bongMac) {
		this.bongMac = bongMac;
		return this;
	}

	@Override
	public String toString() {
		// The output includes bongMac, so logging a user also logs the device MAC.
		return "BongUser{" + "id=" + id + ", name='" + name + '\'' + ", gender=" + gender
				+ ", birthday=" + birthday + ", weight=" + weight + ", height=" + height + ", bongMac='"
				+ bongMac + '\'' + '}';
	}
}
