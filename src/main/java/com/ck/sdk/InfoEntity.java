/*
 * Plain string holder for device details and session data, such as memory, CPU, MAC, android id,
 * serial, platform, login time, union id and game version. Every field starts as "" rather than
 * null, so each getter returns an empty string until its setter runs. The class holds no logic
 * beyond the accessors and a debug string.
 */
package com.ck.sdk;

/**
 * 其他信息
 */

public class InfoEntity {

	// 移动设备密匙:	本机每一张实体sim卡在网络唯一的表示
	private String im = "";
	// 手机号码
	private String phonenum = "";
	// 厂商型号:如Xiaomi3
	private String phoneManufacturer = "";
	// 厂商名称:如rk30sdk
	private String device = "";
	// 操作系统版本：如5.1
	private String OS = "";
	// 分辨率：如1280x720
	private String terminal_resolution = "";
	// 总内存大小
	private String memory = "";
	// 闲置内存
	private String idle_memory = "";
	// CPU个数
	private String cpu_number = "";
	// CPU主频
	private String cpu_main = "";
	// CPU型号
	private String cpu_type = "";
	// 本机mac地址
	private String MAC = "";
	// 手机串号
	private String android_id = "";
	// 序列号
	private String serial = "";
	// 国家编号
	private String nationid = "";
	// 平台ID
	private String platform_id = "";
	// 登录时间
	private String login_time = "";
	//设备标记码
	private String union_id = "";
	//游戏版本号
	private String game_version = "";



	/**
	 * Getters return the stored value as is; nothing is validated or formatted here.
	 */
	public String getAndroid_id() {
		return android_id;
	}

	public String getCpu_main() {
		return cpu_main;
	}

	public String getCpu_number() {
		return cpu_number;
	}

	public String getCpu_type() {
		return cpu_type;
	}

	public String getDevice() {
		return device;
	}
	
	public String getGame_version() {
		return game_version;
	}

	public String getIdle_memory() {
		return idle_memory;
	}

	public String getIm() {
		return im;
	}

	public String getLogin_time() {
		return login_time;
	}

	public String getMAC() {
		return MAC;
	}

	public String getMemory() {
		return memory;
	}

	public String getNationid() {
		return nationid;
	}

	public String getOS() {
		return OS;
	}

	public String getPhoneManufacturer() {
		return phoneManufacturer;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public String getSerial() {
		return serial;
	}
	
	public String getTerminal_resolution() {
		return terminal_resolution;
	}
	
	public String getUnion_id() {
		return union_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public void setCpu_main(String cpu_main) {
		this.cpu_main = cpu_main;
	}

	public void setCpu_number(String cpu_number) {
		this.cpu_number = cpu_number;
	}

	public void setCpu_type(String cpu_type) {
		this.cpu_type = cpu_type;
	}

	public void setDevice(String device) {
		this.device = device;
	}
	
	public void setGame_version(String game_version) {
		this.game_version = game_version;
	}
	
	public void setIdle_memory(String idle_memory) {
		this.idle_memory = idle_memory;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public void setLogin_time(String login_time) {
		this.login_time = login_time;
	}

	/**
	 * The parameter name differs from the field only in case, so the bare assignment writes the
	 * field.
	 */
	public void setMAC(String mAC) {
		MAC = mAC;
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}

	public void setNationid(String nationid) {
		this.nationid = nationid;
	}

	/**
	 * As with setMAC, the lowercase-led parameter is assigned straight to the uppercase field.
	 */
	public void setOS(String oS) {
		OS = oS;
	}

	public void setPhoneManufacturer(String phoneManufacturer) {
		this.phoneManufacturer = phoneManufacturer;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setTerminal_resolution(String terminal_resolution) {
		this.terminal_resolution = terminal_resolution;
	}

	public void setUnion_id(String union_id) {
		this.union_id = union_id;
	}

	/**
	 * Builds a bracketed "name=value" list of the fields from im through login_time. union_id and
	 * game_version are not included, so their values never appear in this output.
	 */
	@Override
	public String toString() {
		return "InfoEntity [im=" + im + ", phonenum=" + phonenum
				+ ", phoneManufacturer=" + phoneManufacturer + ", device=" + device
				+ ", OS=" + OS + ", terminal_resolution=" + terminal_resolution
				+ ", memory=" + memory
				+ ", idle_memory=" + idle_memory + ", cpu_number=" + cpu_number
				+ ", cpu_main=" + cpu_main + ", cpu_type=" + cpu_type
				+ ", MAC="
				+ MAC + ", android_id=" + android_id 
				+ ", serial=" + serial + ", nationid=" + nationid + ", platform_id="
				+ platform_id + ", login_time=" + login_time + "]";
	}
}
