/*
 * Holds one catalog slot: a category and a home product list placed by row, sort order and a type
 * string, all set through the constructor and changeable by setters. Nothing is validated, so
 * either reference may be null.
 */
package com.obvofen.theme.matrixtheme.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;

public class MatrixThemeCatalogEntity extends SimiEntity {
	protected CategoryEntity category;
	/**
	 * The zero default is always replaced, since the only constructor assigns row.
	 */
	protected int row = 0;
	protected String type;
	protected HomeProductListEntity product;
	protected int sortOrder;

	/**
	 * Argument order differs from the field order: sort_order comes before type.
	 */
	public MatrixThemeCatalogEntity(CategoryEntity cata,
                                    HomeProductListEntity product, int row, int sort_order, String type) {
		this.category = cata;
		this.product = product;
		this.row = row;
		this.type = type;
		this.sortOrder = sort_order;
	}

	public CategoryEntity getCategory() {
		return category;
	}

	public void setCategory(CategoryEntity category) {
		this.category = category;
	}

	public HomeProductListEntity getProduct() {
		return product;
	}

	public void setProduct(HomeProductListEntity product) {
		this.product = product;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

}
