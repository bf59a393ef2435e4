/*
 * Mutable record of a game role's identity and progress, used for reporting. Most fields default
 * to "0", while roleid and serverid start null and must be set before DetectionParam reports
 * success.
 */
package com.ck.sdk;

import android.annotation.SuppressLint;

/**
 * 角色信息实体
 */
public class RoleInfo {

	private String serverid;
	private String sendtype = "0"; //上报类型
	private String roleid;      //角色ID
	private String rolename = "0"; //角色名
	private String rolelevel = "0"; //角色等级
	private String viplevel = "0";  //角色vip等级
	private String laborunion = "0";//公会名
	private String servername ="0";//服务器名
	private String roleCreateTime = "0";//角色创建时间  
	private String roleLevelMTime = "0";//角色等级变化时间
	private String extension = "0";

	/**
	 * Checks roleid, then serverid, and returns the name of the first one that is null or empty,
	 * or "success". A null field, or a null rd, throws inside the try and yields the same name, so
	 * a fresh RoleInfo gives "Roleid". With roleid "r1" and serverid "" the result is "Serverid".
	 */
	@SuppressLint("NewApi")
	public static String DetectionParam(RoleInfo rd) {

		try {
			if (!rd.getRoleid().isEmpty()) {

			} else {
				return "Roleid";
			}
		} catch (Exception e) {
			return "Roleid";
		}

		try {
			if (!rd.getServerid().isEmpty()) {
			} else {
				return "Serverid";
			}
		} catch (Exception e) {
			return "Serverid";
		}
		return "success";
	}

	public String getExtension() {
		return extension;
	}

	public String getLaborunion() {
		return laborunion;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}
	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public String getRoleid() {
		return roleid;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public String getRolename() {
		return rolename;
	}

	public String getSendtype() {
		return sendtype;
	}

	public String getServerid() {
		return serverid;
	}

	public String getServername() {
		return servername;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setLaborunion(String laborunion) {
		this.laborunion = laborunion;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;

	}
	
	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setSendtype(String sendtype) {

		this.sendtype = sendtype;
	}

	public void setServerid(String serverid) {

		this.serverid = serverid;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}
}
