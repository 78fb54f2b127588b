/*
 * A food entry identified by its id alone: equals and hashCode ignore name, price and score, so a
 * set keeps one entry per id.
 */
package com.pelratix.guan.bean;

/**
 * 美食; two foods with the same id are the same food.
 */
public class FoodBean {
	private String id;
	private String name;
	private String price;
	private String reviewScore;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getReviewScore() {
		return reviewScore;
	}

	@Override
	public boolean equals(Object o) {
		// A bean with a null id equals nothing, not even itself.
		return o instanceof FoodBean && id != null && id.equals(((FoodBean) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
