/*
 * Holds the values of a loan application: applicant identity and contact, optional spouse details,
 * the chosen product and branch, and the requested loan, plus a token. It does not extend
 * BaseModel and every field is a String, so numbers and flags reach it already formatted as text.
 * Fields are only stored and returned; no check ties them together.
 */
package com.torronia.lovelife.financial.model;

public class OrderForSubmit {
	private String name;// 名字
	private String sex;// 性别
	/**
	 * Stored with the other fields; nothing here creates, checks or refreshes it.
	 */
	private String token;// 签名
	private String prodCd;// 产品代码
	private String prodType;// 产品类型
	private String idntyCd;// 身份
	private String cmpnyName;// 单位名称
	private String homeAddress;// 家庭住址
	private String phone;// 电话
	/**
	 * Not compared with promName or promPhone; both spouse fields may be set or null whatever this
	 * holds.
	 */
	private String isProm;// 是否配偶
	private String promName;// 配偶名字
	private String promPhone;// 配偶电话
	private String branchCd;// 申请营业点代码
	/**
	 * Kept as entered text, like loanLimit and creditLimit; no number parsing or range check
	 * happens here.
	 */
	private String loanValue;// 申请贷款金额
	private String loanLimit;// 贷款期限
	private String loanPurpose;// 贷款用途
	private String creditLimit;// 授信额度
	private String createUser;// 创建用户

	/**
	 * Leaves all fields null, for filling through the setters.
	 */
	public OrderForSubmit() {
	}

	/**
	 * Takes 18 String parameters in declaration order, name first and createUser last; a swapped
	 * pair compiles without complaint, so callers must keep the order.
	 */
	public OrderForSubmit(String name, String sex, String token,
			String prodCd, String prodType, String idntyCd, String cmpnyName,
			String homeAddress, String phone, String isProm, String promName,
			String promPhone, String branchCd, String loanValue,
			String loanLimit, String loanPurpose, String creditLimit,
			String createUser) {
		this.name = name;
		this.sex = sex;
		this.token = token;
		this.prodCd = prodCd;
		this.prodType = prodType;
		this.idntyCd = idntyCd;
		this.cmpnyName = cmpnyName;
		this.homeAddress = homeAddress;
		this.phone = phone;
		this.isProm = isProm;
		this.promName = promName;
		this.promPhone = promPhone;
		this.branchCd = branchCd;
		this.loanValue = loanValue;
		this.loanLimit = loanLimit;
		this.loanPurpose = loanPurpose;
		this.creditLimit = creditLimit;
		this.createUser = createUser;
	}

	/**
	 * The accessors below store and return values unchanged, with no copying or validation.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getProdCd() {
		return prodCd;
	}

	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public String getIdntyCd() {
		return idntyCd;
	}

	public void setIdntyCd(String idntyCd) {
		this.idntyCd = idntyCd;
	}

	public String getCmpnyName() {
		return cmpnyName;
	}

	public void setCmpnyName(String cmpnyName) {
		this.cmpnyName = cmpnyName;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsProm() {
		return isProm;
	}

	public void setIsProm(String isProm) {
		this.isProm = isProm;
	}

	public String getPromName() {
		return promName;
	}

	public void setPromName(String promName) {
		this.promName = promName;
	}

	public String getPromPhone() {
		return promPhone;
	}

	public void setPromPhone(String promPhone) {
		this.promPhone = promPhone;
	}

	public String getBranchCd() {
		return branchCd;
	}

	public void setBranchCd(String branchCd) {
		this.branchCd = branchCd;
	}

	public String getLoanValue() {
		return loanValue;
	}

	public void setLoanValue(String loanValue) {
		this.loanValue = loanValue;
	}

	public String getLoanLimit() {
		return loanLimit;
	}

	public void setLoanLimit(String loanLimit) {
		this.loanLimit = loanLimit;
	}

	public String getLoanPurpose() {
		return loanPurpose;
	}

	public void setLoanPurpose(String loanPurpose) {
		this.loanPurpose = loanPurpose;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

}
