package com.melverio.samajapp.models;

/**
 * One tile of a dashboard grid: its id, title, background and round colours and icon, all
 * resource ids but the id and title.
 */
public class DashboardUIModel{

	private int id;
	private String title;
	private int bgColor;
	private int roundColor;
	private int icon;

	public DashboardUIModel(int id, String title, int bgColor, int roundColor, int icon){
		this.id = id;
		this.title = title;
		this.bgColor = bgColor;
		this.roundColor = roundColor;
		this.icon = icon;
	}

	public int getId(){
		return id;
	}

	public String getTitle(){
		return title;
	}

	public int getBgColor(){
		return bgColor;
	}

	public int getRoundColor(){
		return roundColor;
	}

	public int getIcon(){
		return icon;
	}
}
