/*
 * Mutable holder of the five texts the weather notification is built from; WeatherUpdateService
 * keeps one static instance and reads it whenever it rebuilds the notification.
 */
package com.selrelio.model;

/**
 * What the weather notification shows.
 */
public class WeatherNotice {

	/**
	 * Each field starts empty rather than null, so a notice read before any setter runs still
	 * joins into text.
	 */
	private String city = "";
	private String arabic = "";
	private String temperature = "";
	private String climate = "";
	private String updateTime = "";

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArabic() {
		return arabic;
	}

	public void setArabic(String arabic) {
		this.arabic = arabic;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getClimate() {
		return climate;
	}

	public void setClimate(String climate) {
		this.climate = climate;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
