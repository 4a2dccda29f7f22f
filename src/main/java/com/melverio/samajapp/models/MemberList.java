/*
 * Carries one member record as Gson reads it from JSON. Each annotated private field takes the
 * value of the key named in its @SerializedName, and the getters and setters only store and return
 * that value. All fields are Strings, including age, height, weight, annual_income and the dates,
 * so any arithmetic or comparison needs parsing by the caller, and a key the server leaves out
 * stays null. Several ids come paired with their display names (sakh, pragatimandal, village,
 * country, education), and the class keeps no link between the two, so setting one never updates
 * the other. toString prints every field.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class MemberList{

	/**
	 * birthdate and age arrive as separate keys. Nothing here computes one from the other, so they
	 * can disagree if only one is changed through a setter.
	 */
	@SerializedName("birthdate")
	private String birthdate;

	/**
	 * occupation and occupation_name are separate keys held side by side; this class does not tie
	 * one to the other.
	 */
	@SerializedName("occupation")
	private String occupation;

	@SerializedName("occupation_address")
	private String occupationAddress;

	@SerializedName("occupation_name")
	private String occupationName;

	/**
	 * education_id, education_name, education_sub_id and education_sub_name are four separate
	 * fields, and the sub pair is not checked against the main pair.
	 */
	@SerializedName("education_id")
	private String educationId;

	/**
	 * relation_type and relation_name are filled independently; calling the setter on one leaves
	 * the other as it was.
	 */
	@SerializedName("relation_type")
	private String relationType;

	/**
	 * matrimonial_status and marital_status are two distinct JSON keys mapped to two distinct
	 * fields, so reading one never returns the other.
	 */
	@SerializedName("matrimonial_status")
	private String matrimonialStatus;

	/**
	 * Because the field is mUncleName, the bean-style accessors become getMUncleName and
	 * setMUncleName, with a capital M.
	 */
	@SerializedName("m_uncle_name")
	private String mUncleName;

	@SerializedName("about_me")
	private String aboutMe;

	/**
	 * contact and contact_2 are independent strings with no format check, and either may be null
	 * or empty.
	 */
	@SerializedName("contact")
	private String contact;

	@SerializedName("family_code")
	private String familyCode;

	/**
	 * height, weight and annual_income are kept as text. A JSON value 170 becomes the String
	 * "170", and Integer.parseInt on a missing one throws NumberFormatException because the field
	 * is null.
	 */
	@SerializedName("height")
	private String height;

	@SerializedName("annual_income")
	private String annualIncome;

	/**
	 * The pragatimandal id and name are separate fields, and so are the sakh id and name. After
	 * changing an id through a setter, the matching name must be set too, or the two disagree.
	 */
	@SerializedName("pragatimandal_id")
	private String pragatimandalId;

	@SerializedName("sakh_id")
	private String sakhId;

	@SerializedName("weight")
	private String weight;

	@SerializedName("contact_2")
	private String contact2;

	/**
	 * blood_group and blood_donate_status are stored as given. No set of allowed values is
	 * enforced, so comparisons must match the server's exact spelling and case.
	 */
	@SerializedName("blood_donate_status")
	private String bloodDonateStatus;

	@SerializedName("sakh_name")
	private String sakhName;

	@SerializedName("country_code")
	private String countryCode;

	@SerializedName("pragatimandal_name")
	private String pragatimandalName;

	@SerializedName("company_name")
	private String companyName;

	/**
	 * image_1, image_2 and image_3 are declared apart from each other and from photo. They hold
	 * whatever string the server sends, with no index or list tying them together.
	 */
	@SerializedName("image_1")
	private String image1;

	@SerializedName("education_sub_name")
	private String educationSubName;

	@SerializedName("blood_group")
	private String bloodGroup;

	@SerializedName("image_3")
	private String image3;

	@SerializedName("designation")
	private String designation;

	@SerializedName("image_2")
	private String image2;

	@SerializedName("education_name")
	private String educationName;

	/**
	 * As far as this class goes, country_id, country_name and country_code are three unrelated
	 * fields, each set and read on its own.
	 */
	@SerializedName("country_id")
	private String countryId;

	@SerializedName("sub_caste")
	private String subCaste;

	/**
	 * member_type and approve_status are free strings here too, and Login carries the same two
	 * keys. Checks on them should use String.equals rather than ==, because parsed values are new
	 * String objects.
	 */
	@SerializedName("member_type")
	private String memberType;

	@SerializedName("gender")
	private String gender;

	@SerializedName("approve_status")
	private String approveStatus;

	@SerializedName("mosal")
	private String mosal;

	/**
	 * created_at and updated_at are left as raw strings; any date parsing, and any ordering by
	 * them, is up to the caller.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * surname and last_name map to two different keys, so getSurname and getLastName can return
	 * different values from the same response.
	 */
	@SerializedName("surname")
	private String surname;

	@SerializedName("country_name")
	private String countryName;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("email")
	private String email;

	/**
	 * village_id and village_name follow the same id-plus-name pattern and are updated
	 * independently.
	 */
	@SerializedName("village_id")
	private String villageId;

	@SerializedName("education_sub_id")
	private String educationSubId;

	@SerializedName("last_name")
	private String lastName;

	@SerializedName("photo")
	private String photo;

	@SerializedName("residence_address")
	private String residenceAddress;

	@SerializedName("middle_name")
	private String middleName;

	/**
	 * female_contact_display is a plain string like every other field. The class itself does not
	 * use it to change what getContact or getContact2 return.
	 */
	@SerializedName("female_contact_display")
	private String femaleContactDisplay;

	@SerializedName("marital_status")
	private String maritalStatus;

	@SerializedName("village_name")
	private String villageName;

	@SerializedName("relation_name")
	private String relationName;

	@SerializedName("age")
	private String age;

	/**
	 * family_member_id uses the same key as the matching field in Login, but the two classes hold
	 * separate copies and nothing here keeps them in step.
	 */
	@SerializedName("family_member_id")
	private String familyMemberId;

	/**
	 * Each setter stores the reference as given, accepting null or empty strings, and each getter
	 * returns it unchanged. Gson fills fields by reflection, so parsing does not go through these
	 * setters.
	 */
	public void setBirthdate(String birthdate){
		this.birthdate = birthdate;
	}

	public String getBirthdate(){
		return birthdate;
	}

	public void setOccupation(String occupation){
		this.occupation = occupation;
	}

	public String getOccupation(){
		return occupation;
	}

	public void setOccupationAddress(String occupationAddress){
		this.occupationAddress = occupationAddress;
	}

	public String getOccupationAddress(){
		return occupationAddress;
	}

	public void setOccupationName(String occupationName){
		this.occupationName = occupationName;
	}

	public String getOccupationName(){
		return occupationName;
	}

	public void setEducationId(String educationId){
		this.educationId = educationId;
	}

	public String getEducationId(){
		return educationId;
	}

	public void setRelationType(String relationType){
		this.relationType = relationType;
	}

	public String getRelationType(){
		return relationType;
	}

	public void setMatrimonialStatus(String matrimonialStatus){
		this.matrimonialStatus = matrimonialStatus;
	}

	public String getMatrimonialStatus(){
		return matrimonialStatus;
	}

	public void setMUncleName(String mUncleName){
		this.mUncleName = mUncleName;
	}

	public String getMUncleName(){
		return mUncleName;
	}

	public void setAboutMe(String aboutMe){
		this.aboutMe = aboutMe;
	}

	public String getAboutMe(){
		return aboutMe;
	}

	public void setContact(String contact){
		this.contact = contact;
	}

	public String getContact(){
		return contact;
	}

	public void setFamilyCode(String familyCode){
		this.familyCode = familyCode;
	}

	public String getFamilyCode(){
		return familyCode;
	}

	public void setHeight(String height){
		this.height = height;
	}

	public String getHeight(){
		return height;
	}

	public void setAnnualIncome(String annualIncome){
		this.annualIncome = annualIncome;
	}

	public String getAnnualIncome(){
		return annualIncome;
	}

	public void setPragatimandalId(String pragatimandalId){
		this.pragatimandalId = pragatimandalId;
	}

	public String getPragatimandalId(){
		return pragatimandalId;
	}

	public void setSakhId(String sakhId){
		this.sakhId = sakhId;
	}

	public String getSakhId(){
		return sakhId;
	}

	public void setWeight(String weight){
		this.weight = weight;
	}

	public String getWeight(){
		return weight;
	}

	public void setContact2(String contact2){
		this.contact2 = contact2;
	}

	public String getContact2(){
		return contact2;
	}

	public void setBloodDonateStatus(String bloodDonateStatus){
		this.bloodDonateStatus = bloodDonateStatus;
	}

	public String getBloodDonateStatus(){
		return bloodDonateStatus;
	}

	public void setSakhName(String sakhName){
		this.sakhName = sakhName;
	}

	public String getSakhName(){
		return sakhName;
	}

	public void setCountryCode(String countryCode){
		this.countryCode = countryCode;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setPragatimandalName(String pragatimandalName){
		this.pragatimandalName = pragatimandalName;
	}

	public String getPragatimandalName(){
		return pragatimandalName;
	}

	public void setCompanyName(String companyName){
		this.companyName = companyName;
	}

	public String getCompanyName(){
		return companyName;
	}

	public void setImage1(String image1){
		this.image1 = image1;
	}

	public String getImage1(){
		return image1;
	}

	public void setEducationSubName(String educationSubName){
		this.educationSubName = educationSubName;
	}

	public String getEducationSubName(){
		return educationSubName;
	}

	public void setBloodGroup(String bloodGroup){
		this.bloodGroup = bloodGroup;
	}

	public String getBloodGroup(){
		return bloodGroup;
	}

	public void setImage3(String image3){
		this.image3 = image3;
	}

	public String getImage3(){
		return image3;
	}

	public void setDesignation(String designation){
		this.designation = designation;
	}

	public String getDesignation(){
		return designation;
	}

	public void setImage2(String image2){
		this.image2 = image2;
	}

	public String getImage2(){
		return image2;
	}

	public void setEducationName(String educationName){
		this.educationName = educationName;
	}

	public String getEducationName(){
		return educationName;
	}

	public void setCountryId(String countryId){
		this.countryId = countryId;
	}

	public String getCountryId(){
		return countryId;
	}

	public void setSubCaste(String subCaste){
		this.subCaste = subCaste;
	}

	public String getSubCaste(){
		return subCaste;
	}

	public void setMemberType(String memberType){
		this.memberType = memberType;
	}

	public String getMemberType(){
		return memberType;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setApproveStatus(String approveStatus){
		this.approveStatus = approveStatus;
	}

	public String getApproveStatus(){
		return approveStatus;
	}

	public void setMosal(String mosal){
		this.mosal = mosal;
	}

	public String getMosal(){
		return mosal;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setSurname(String surname){
		this.surname = surname;
	}

	public String getSurname(){
		return surname;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setVillageId(String villageId){
		this.villageId = villageId;
	}

	public String getVillageId(){
		return villageId;
	}

	public void setEducationSubId(String educationSubId){
		this.educationSubId = educationSubId;
	}

	public String getEducationSubId(){
		return educationSubId;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setPhoto(String photo){
		this.photo = photo;
	}

	public String getPhoto(){
		return photo;
	}

	public void setResidenceAddress(String residenceAddress){
		this.residenceAddress = residenceAddress;
	}

	public String getResidenceAddress(){
		return residenceAddress;
	}

	public void setMiddleName(String middleName){
		this.middleName = middleName;
	}

	public String getMiddleName(){
		return middleName;
	}

	public void setFemaleContactDisplay(String femaleContactDisplay){
		this.femaleContactDisplay = femaleContactDisplay;
	}

	public String getFemaleContactDisplay(){
		return femaleContactDisplay;
	}

	public void setMaritalStatus(String maritalStatus){
		this.maritalStatus = maritalStatus;
	}

	public String getMaritalStatus(){
		return maritalStatus;
	}

	public void setVillageName(String villageName){
		this.villageName = villageName;
	}

	public String getVillageName(){
		return villageName;
	}

	public void setRelationName(String relationName){
		this.relationName = relationName;
	}

	public String getRelationName(){
		return relationName;
	}

	public void setAge(String age){
		this.age = age;
	}

	public String getAge(){
		return age;
	}

	public void setFamilyMemberId(String familyMemberId){
		this.familyMemberId = familyMemberId;
	}

	public String getFamilyMemberId(){
		return familyMemberId;
	}

	/**
	 * Emits every field in declaration order under its JSON key name, with each value wrapped in
	 * single quotes. A null field prints as the text null, so an unset age shows as age = 'null'.
	 * Contact, email and address values are included exactly as stored.
	 */
	@Override
 	public String toString(){
		return 
			"MemberList{" + 
			"birthdate = '" + birthdate + '\'' + 
			",occupation = '" + occupation + '\'' + 
			",occupation_address = '" + occupationAddress + '\'' + 
			",occupation_name = '" + occupationName + '\'' + 
			",education_id = '" + educationId + '\'' + 
			",relation_type = '" + relationType + '\'' + 
			",matrimonial_status = '" + matrimonialStatus + '\'' + 
			",m_uncle_name = '" + mUncleName + '\'' + 
			",about_me = '" + aboutMe + '\'' + 
			",contact = '" + contact + '\'' + 
			",family_code = '" + familyCode + '\'' + 
			",height = '" + height + '\'' + 
			",annual_income = '" + annualIncome + '\'' + 
			",pragatimandal_id = '" + pragatimandalId + '\'' + 
			",sakh_id = '" + sakhId + '\'' + 
			",weight = '" + weight + '\'' + 
			",contact_2 = '" + contact2 + '\'' + 
			",blood_donate_status = '" + bloodDonateStatus + '\'' + 
			",sakh_name = '" + sakhName + '\'' + 
			",country_code = '" + countryCode + '\'' + 
			",pragatimandal_name = '" + pragatimandalName + '\'' + 
			",company_name = '" + companyName + '\'' + 
			",image_1 = '" + image1 + '\'' + 
			",education_sub_name = '" + educationSubName + '\'' + 
			",blood_group = '" + bloodGroup + '\'' + 
			",image_3 = '" + image3 + '\'' + 
			",designation = '" + designation + '\'' + 
			",image_2 = '" + image2 + '\'' + 
			",education_name = '" + educationName + '\'' + 
			",country_id = '" + countryId + '\'' + 
			",sub_caste = '" + subCaste + '\'' + 
			",member_type = '" + memberType + '\'' + 
			",gender = '" + gender + '\'' + 
			",approve_status = '" + approveStatus + '\'' + 
			",mosal = '" + mosal + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",surname = '" + surname + '\'' + 
			",country_name = '" + countryName + '\'' + 
			",first_name = '" + firstName + '\'' + 
			",email = '" + email + '\'' + 
			",village_id = '" + villageId + '\'' + 
			",education_sub_id = '" + educationSubId + '\'' + 
			",last_name = '" + lastName + '\'' + 
			",photo = '" + photo + '\'' + 
			",residence_address = '" + residenceAddress + '\'' + 
			",middle_name = '" + middleName + '\'' + 
			",female_contact_display = '" + femaleContactDisplay + '\'' + 
			",marital_status = '" + maritalStatus + '\'' + 
			",village_name = '" + villageName + '\'' + 
			",relation_name = '" + relationName + '\'' + 
			",age = '" + age + '\'' + 
			",family_member_id = '" + familyMemberId + '\'' + 
			"}";
		}
}
