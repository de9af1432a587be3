/*
 * Holds one record decoded by Gson, with a String field plus a getter and setter for each JSON
 * key. @SerializedName pins every field to its key, so Java names can change freely but the
 * annotation strings must match the server's keys, including the four snake_case ones. Values stay
 * text even where they look numeric, boolean or date-like, and callers parse them. Setters store
 * whatever they get, null included. When Gson serializes the object, null fields are left out by
 * default.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

public class LoginPojoItem
{

    /**
     * A field whose key is missing from the JSON stays null, and Gson skips JSON keys that match
     * no field here.
     */
    @SerializedName("lastName")
    private String lastName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("loginType")
    private String loginType;

    /**
     * The JSON key google_verify maps onto this camelCase field; changing the annotation string,
     * not the field name, is what would stop it decoding.
     */
    @SerializedName("google_verify")
    private String googleVerify;

    @SerializedName("purpose")
    private String purpose;

    @SerializedName("kid")
    private String kid;

    @SerializedName("description")
    private String description;

    @SerializedName("language")
    private String language;

    @SerializedName("updatedDate")
    private String updatedDate;

    @SerializedName("body")
    private String body;

    /**
     * Stored as a String rather than a boolean, so a JSON true arrives as "true" and a JSON 1 as
     * "1"; compare against the text.
     */
    @SerializedName("isActive")
    private String isActive;

    @SerializedName("institution")
    private String institution;

    @SerializedName("password")
    private String password;

    @SerializedName("hair")
    private String hair;

    /**
     * An identifier kept beside the text field location declared below; the two decode
     * independently and nothing here keeps them in step.
     */
    @SerializedName("locationId")
    private String locationId;

    @SerializedName("sexualityId")
    private String sexualityId;

    @SerializedName("id")
    private String id;

    @SerializedName("relationship")
    private String relationship;

    @SerializedName("interestedIn")
    private String interestedIn;

    @SerializedName("email")
    private String email;

    /**
     * Text even when the JSON holds a number, so 175 becomes "175"; callers parse it and must
     * allow for null.
     */
    @SerializedName("height")
    private String height;

    @SerializedName("living")
    private String living;

    /**
     * Time values are kept exactly as sent; no date format is parsed or checked here.
     */
    @SerializedName("lastActiveTime")
    private String lastActiveTime;

    /**
     * Like google_verify, the key facebook_verify differs from the field name and is bound only by
     * this annotation.
     */
    @SerializedName("facebook_verify")
    private String facebookVerify;

    @SerializedName("nationalityId")
    private String nationalityId;

    @SerializedName("smoke")
    private String smoke;

    @SerializedName("ipAddress")
    private String ipAddress;

    /**
     * A JSON object or array under this or any other key here makes Gson fail, since only text,
     * numbers, booleans and null fit a String field.
     */
    @SerializedName("profileCompleted")
    private String profileCompleted;

    @SerializedName("weight")
    private String weight;

    @SerializedName("paypalEmail")
    private String paypalEmail;

    /**
     * Kept as text beside age; nothing here derives one from the other, so each is read as sent.
     */
    @SerializedName("birthDate")
    private String birthDate;

    @SerializedName("drink")
    private String drink;

    @SerializedName("eye")
    private String eye;

    @SerializedName("firstName")
    private String firstName;

    /**
     * The key profile_img maps to profileImg, and the value is stored as the server sends it.
     */
    @SerializedName("profile_img")
    private String profileImg;

    @SerializedName("lastLoginTime")
    private String lastLoginTime;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("hereTo")
    private String hereTo;

    @SerializedName("organization")
    private String organization;

    @SerializedName("location")
    private String location;

    @SerializedName("activationCode")
    private String activationCode;

    /**
     * If the server sends 27 as a number this holds "27"; Integer.parseInt on it gives 27, but on
     * a null field it throws NumberFormatException.
     */
    @SerializedName("age")
    private String age;

    /**
     * The key redirect_url maps to redirectUrl; it is the last of the four fields whose key
     * differs from its name.
     */
    @SerializedName("redirect_url")
    private String redirectUrl;

    @SerializedName("username")
    private String username;

    /**
     * Text status; unlike the boolean status in GalleryMediaPojo, a JSON true here becomes "true".
     */
    @SerializedName("status")
    private String status;

    /**
     * Setters assign without checks, so null or empty text is accepted and overwrites any decoded
     * value.
     */
    public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setLoginType(String loginType){
		this.loginType = loginType;
	}

	public String getLoginType(){
		return loginType;
	}

	public void setGoogleVerify(String googleVerify){
		this.googleVerify = googleVerify;
	}

	public String getGoogleVerify(){
		return googleVerify;
	}

	public void setPurpose(String purpose){
		this.purpose = purpose;
	}

	public String getPurpose(){
		return purpose;
	}

	public void setKid(String kid){
		this.kid = kid;
	}

	public String getKid(){
		return kid;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}

	public void setUpdatedDate(String updatedDate){
		this.updatedDate = updatedDate;
	}

	public String getUpdatedDate(){
		return updatedDate;
	}

	public void setBody(String body){
		this.body = body;
	}

	public String getBody(){
		return body;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setInstitution(String institution){
		this.institution = institution;
	}

	public String getInstitution(){
		return institution;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setHair(String hair){
		this.hair = hair;
	}

	public String getHair(){
		return hair;
	}

	public void setLocationId(String locationId){
		this.locationId = locationId;
	}

	public String getLocationId(){
		return locationId;
	}

	public void setSexualityId(String sexualityId){
		this.sexualityId = sexualityId;
	}

	public String getSexualityId(){
		return sexualityId;
	}

	public void setId(String id){
		this.id = id;
	}

	/**
	 * Returns null when the decoded JSON had no id key.
	 */
	public String getId(){
		return id;
	}

	public void setRelationship(String relationship){
		this.relationship = relationship;
	}

	public String getRelationship(){
		return relationship;
	}

	public void setInterestedIn(String interestedIn){
		this.interestedIn = interestedIn;
	}

	public String getInterestedIn(){
		return interestedIn;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setHeight(String height){
		this.height = height;
	}

	public String getHeight(){
		return height;
	}

	public void setLiving(String living){
		this.living = living;
	}

	public String getLiving(){
		return living;
	}

	public void setLastActiveTime(String lastActiveTime){
		this.lastActiveTime = lastActiveTime;
	}

	public String getLastActiveTime(){
		return lastActiveTime;
	}

	public void setFacebookVerify(String facebookVerify){
		this.facebookVerify = facebookVerify;
	}

	public String getFacebookVerify(){
		return facebookVerify;
	}

	public void setNationalityId(String nationalityId){
		this.nationalityId = nationalityId;
	}

	public String getNationalityId(){
		return nationalityId;
	}

	public void setSmoke(String smoke){
		this.smoke = smoke;
	}

	public String getSmoke(){
		return smoke;
	}

	public void setIpAddress(String ipAddress){
		this.ipAddress = ipAddress;
	}

	public String getIpAddress(){
		return ipAddress;
	}

	public void setProfileCompleted(String profileCompleted){
		this.profileCompleted = profileCompleted;
	}

	public String getProfileCompleted(){
		return profileCompleted;
	}

	public void setWeight(String weight){
		this.weight = weight;
	}

	public String getWeight(){
		return weight;
	}

	public void setPaypalEmail(String paypalEmail){
		this.paypalEmail = paypalEmail;
	}

	public String getPaypalEmail(){
		return paypalEmail;
	}

	public void setBirthDate(String birthDate){
		this.birthDate = birthDate;
	}

	public String getBirthDate(){
		return birthDate;
	}

	public void setDrink(String drink){
		this.drink = drink;
	}

	public String getDrink(){
		return drink;
	}

	public void setEye(String eye){
		this.eye = eye;
	}

	public String getEye(){
		return eye;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setProfileImg(String profileImg){
		this.profileImg = profileImg;
	}

	/**
	 * Returns the image string as sent, or null when profile_img was missing.
	 */
	public String getProfileImg(){
		return profileImg;
	}

	public void setLastLoginTime(String lastLoginTime){
		this.lastLoginTime = lastLoginTime;
	}

	public String getLastLoginTime(){
		return lastLoginTime;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setHereTo(String hereTo){
		this.hereTo = hereTo;
	}

	public String getHereTo(){
		return hereTo;
	}

	public void setOrganization(String organization){
		this.organization = organization;
	}

	public String getOrganization(){
		return organization;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public String getLocation(){
		return location;
	}

	public void setActivationCode(String activationCode){
		this.activationCode = activationCode;
	}

	public String getActivationCode(){
		return activationCode;
	}

	public void setAge(String age){
		this.age = age;
	}

	/**
	 * Returns the raw text, so callers must handle both null and text that isn't a number.
	 */
	public String getAge(){
		return age;
	}

	public void setRedirectUrl(String redirectUrl){
		this.redirectUrl = redirectUrl;
	}

	/**
	 * Returns the text of redirect_url unchanged, or null when that key was absent.
	 */
	public String getRedirectUrl(){
		return redirectUrl;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Lists every field in declaration order as name = 'value'; the four snake_case fields print
	 * under their JSON keys and the rest under their field names.
	 */
	@Override
 	public String toString(){
		return 
			"LoginPojoItem{" + 
			"lastName = '" + lastName + '\'' + 
			",gender = '" + gender + '\'' + 
			",loginType = '" + loginType + '\'' + 
			",google_verify = '" + googleVerify + '\'' + 
			",purpose = '" + purpose + '\'' + 
			",kid = '" + kid + '\'' + 
			",description = '" + description + '\'' + 
			",language = '" + language + '\'' + 
			",updatedDate = '" + updatedDate + '\'' + 
			",body = '" + body + '\'' + 
			",isActive = '" + isActive + '\'' + 
			",institution = '" + institution + '\'' + 
			",password = '" + password + '\'' + 
			",hair = '" + hair + '\'' + 
			",locationId = '" + locationId + '\'' + 
			",sexualityId = '" + sexualityId + '\'' + 
			",id = '" + id + '\'' + 
			",relationship = '" + relationship + '\'' + 
			",interestedIn = '" + interestedIn + '\'' + 
			",email = '" + email + '\'' + 
			",height = '" + height + '\'' + 
			",living = '" + living + '\'' + 
			",lastActiveTime = '" + lastActiveTime + '\'' + 
			",facebook_verify = '" + facebookVerify + '\'' + 
			",nationalityId = '" + nationalityId + '\'' + 
			",smoke = '" + smoke + '\'' + 
			",ipAddress = '" + ipAddress + '\'' + 
			",profileCompleted = '" + profileCompleted + '\'' + 
			",weight = '" + weight + '\'' + 
			",paypalEmail = '" + paypalEmail + '\'' + 
			",birthDate = '" + birthDate + '\'' + 
			",drink = '" + drink + '\'' + 
			",eye = '" + eye + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",profile_img = '" + profileImg + '\'' + 
			",lastLoginTime = '" + lastLoginTime + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",hereTo = '" + hereTo + '\'' + 
			",organization = '" + organization + '\'' + 
			",location = '" + location + '\'' + 
			",activationCode = '" + activationCode + '\'' + 
			",age = '" + age + '\'' + 
			",redirect_url = '" + redirectUrl + '\'' + 
			",username = '" + username + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
