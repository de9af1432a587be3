package com.cyleto.datingplatform.Pojos;

/**
 * Client-side row of a multi-selection spinner: an option text and whether it is ticked. It is
 * never parsed from JSON.
 */
public class MultiOptionPojo{

	private String option;

	private boolean isSelected;

	public MultiOptionPojo(String option){
		this(option, false);
	}

	public MultiOptionPojo(String option, boolean isSelected){
		this.option = option;
		this.isSelected = isSelected;
	}

	public String getOption(){
		return option;
	}

	public boolean isSelected(){
		return isSelected;
	}

	public void setSelected(boolean selected){
		isSelected = selected;
	}
}
