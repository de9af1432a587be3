/*
 * Describes one form field as Gson decodes it: its name, label, type, select type, required flag,
 * option list and default values. Snake_case JSON keys map onto camelCase fields through
 * @SerializedName. Absent keys leave fields null, both lists included.
 */
package com.cyleto.datingplatform.Pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicFieldPojoItem {

	/**
	 * Gson builds a List of the option strings; an empty JSON array gives an empty list, while a
	 * missing key gives null.
	 */
	@SerializedName("field_options")
	private List<String> fieldOptions;

	@SerializedName("name")
	private String name;

	@SerializedName("select_type")
	private String selectType;

	/**
	 * A list rather than a single value, so several defaults can be held; null-check it like
	 * fieldOptions.
	 */
	@SerializedName("default_value")
	private List<String> defaultValue;

	@SerializedName("label")
	private String label;

	@SerializedName("type")
	private String type;

	/**
	 * Kept as text, so a JSON true arrives as "true" and a JSON 1 as "1"; callers decide what
	 * counts as required.
	 */
	@SerializedName("required")
	private String required;

	public void setFieldOptions(List<String> fieldOptions){
		this.fieldOptions = fieldOptions;
	}

	public List<String> getFieldOptions(){
		return fieldOptions;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setSelectType(String selectType){
		this.selectType = selectType;
	}

	public String getSelectType(){
		return selectType;
	}

	public void setDefaultValue(List<String> defaultValue){
		this.defaultValue = defaultValue;
	}

	public List<String> getDefaultValue(){
		return defaultValue;
	}

	public void setLabel(String label){
		this.label = label;
	}

	public String getLabel(){
		return label;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setRequired(String required){
		this.required = required;
	}

	public String getRequired(){
		return required;
	}

	@Override
 	public String toString(){
		return 
			"DynamicFieldPojoItem{" + 
			"field_options = '" + fieldOptions + '\'' + 
			",name = '" + name + '\'' + 
			",select_type = '" + selectType + '\'' + 
			",default_value = '" + defaultValue + '\'' + 
			",label = '" + label + '\'' + 
			",type = '" + type + '\'' + 
			",required = '" + required + '\'' + 
			"}";
		}
}
