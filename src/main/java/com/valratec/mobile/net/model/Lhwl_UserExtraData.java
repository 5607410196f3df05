package com.valratec.mobile.net.model;

/**
 * Describes a role on a server by a data type, server id and name, role id, name and level, and a
 * money count, and prints all of them through toString.
 */
public class Lhwl_UserExtraData {
	private int dataType;
	private int serverId;
	private String serverName;
	/**
	 * roleId and roleName default to empty strings under the no-argument constructor, while
	 * serverName starts null and the ints start at 0.
	 */
	private String roleId = "";
	private String roleName = "";
	private int roleLevel;
	private int moneyNum;//账号总余额

	public Lhwl_UserExtraData() {

	}

	/**
	 * Copies every argument as given, so a null roleId or roleName passed here replaces the
	 * empty-string defaults.
	 */
	public Lhwl_UserExtraData(int dataType,int serverId,String serverName,String roleId,String roleName,int roleLevel,int moneyNum) {
		this.dataType = dataType;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.moneyNum = moneyNum;
	}

	public int getDataType() {
		return dataType;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public String getRoleId() {
		return roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Lists all seven fields in declaration order; null strings print as "null".
	 */
	@Override
	public String toString() {
		return "Lhwl_UserExtraData [dataType=" + dataType + ", serverId=" + serverId + ", serverName=" + serverName
				+ ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", moneyNum="
				+ moneyNum + "]";
	}
}
