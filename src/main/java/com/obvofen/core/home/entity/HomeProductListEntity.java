/*
 * Reads one home product list from JSON: id, title, phone and tablet images, type, status, an
 * embedded product array, layout matrix strings, a list of ids, a sort order and phone and tablet
 * sizes. parse copies values named by the key constants through the inherited getData, hasKey and
 * getArray helpers. Products arrive as a JSON string under product_array that is parsed a second
 * time, and each item becomes a ProductEntity in array order. HomeEntity keeps the list only when
 * isActive is true, which parse sets from list_status.
 */
package com.obvofen.core.home.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeProductListEntity extends SimiEntity {

    protected String mId;
    protected String mTitle;
    protected String mImage;
    protected String mType;
    protected String mImageTablet;
    protected boolean isActive;
    /**
     * parse replaces this with a new list whenever JSON is set, so it is non-null afterwards even
     * without product_array.
     */
    protected ArrayList<ProductEntity> mListProduct;
    /**
     * Matrix values are kept as the raw strings from getData; no number conversion happens here.
     */
    protected String matrixWidthPercent;
    protected String matrixHeightPercent;
    protected String matrixRow;
    protected String matrixWidthPercentTablet;
    protected String matrixHeightPercentTablet;
    /**
     * Null unless all_ids holds a non-empty array; each such parse builds a fresh list.
     */
    protected ArrayList<String> mListID;
    /**
     * Stays 0 when sort_order is missing or fails Utils.validateString.
     */
    protected int mSortOrder;
    protected int mWidth;
    protected int mHeight;
    protected int mWidthTablet;
    protected int mHeightTablet;
    /**
     * JSON key names used by parse to fill the fields above.
     */
    private String id_key = "productlist_id";
    private String title_key = "list_title";
    private String image_key = "list_image";
    private String image_tablet_key = "list_image_tablet";
    private String type_key = "list_type";
    private String status_key = "list_status";
    private String list_product_key = "product_array";
    private String product_key = "products";
    private String matrix_width_percent_key = "matrix_width_percent";
    private String matrix_height_percent_key = "matrix_height_percent";
    private String matrix_row_key = "matrix_row";
    private String matrix_width_percent_tablet_key = "matrix_width_percent_tablet";
    private String matrix_height_percent_tablet_key = "matrix_height_percent_tablet";
    private String all_ids = "all_ids";
    private final String layers = "layers";
    private final String total = "total";
    private String sort_order = "sort_order";
    private String width_key = "width";
    private String height_key = "height";
    private String width_tablet__key = "width_tablet";
    private String height_tablet_key = "height_tablet";

    public HomeProductListEntity() {

    }

    @Override
    public void parse() {
        // With no JSON object set, parse leaves every field untouched, including the product list.
        if (mJSON != null) {
            this.mId = getData(this.id_key);
            this.mTitle = getData(this.title_key);
            this.mImage = getData(this.image_key);
            this.mImageTablet = getData(this.image_tablet_key);
            this.mType = getData(this.type_key);
            // Only a status passing Utils.TRUE raises isActive; otherwise it stays as it was and
            // HomeEntity drops a fresh list.
            String status = getData(this.status_key);
            if (Utils.TRUE(status)) {
                setActive(true);
            }

            // The list is created before parsing so a failure below still leaves it non-null.
            mListProduct = new ArrayList<>();
            String productArray = getData(this.list_product_key);
            JSONObject productArrJSON;
            // getData yields product_array as a String, which is parsed again as JSON text, e.g.
            // {"products":[{...},{...}]}; only its products array is read.
            if (Utils.validateString(productArray)) {
                try {
                    productArrJSON = new JSONObject(productArray);
                    if (productArrJSON.has(this.product_key)) {
                        JSONArray jsonArray = productArrJSON.getJSONArray(this.product_key);
                        for (int i = 0; i < jsonArray.length(); i++){
                            ProductEntity productEntity = new ProductEntity();
                            // Each product gets its JSON through setJSONObject and then parse(),
                            // one item at a time, in array order.
                            productEntity.setJSONObject(jsonArray.getJSONObject(i));
                            productEntity.parse();
                            mListProduct.add(productEntity);
                        }
                    }
                } catch (JSONException e) {

                    // A malformed string or item stops the loop but keeps what was added: if the
                    // third item is not an object, the list holds two products, and parsing
                    // continues with the matrix fields.
                    e.printStackTrace();
                }
            }

            this.matrixWidthPercent = getData(this.matrix_width_percent_key);
            this.matrixHeightPercent = getData(this.matrix_height_percent_key);
            this.matrixRow = getData(this.matrix_row_key);
            this.matrixWidthPercentTablet = getData(this.matrix_width_percent_tablet_key);
            this.matrixHeightPercentTablet = getData(this.matrix_height_percent_tablet_key);

            if (hasKey(all_ids)) {
                // all_ids comes through the inherited getArray; an empty array leaves mListID as
                // it was.
                JSONArray array = getArray(this.all_ids);
                if (array != null && array.length() > 0) {
                    parseListID(array);
                }
            }

            String sortOrder = getData(this.sort_order);
            // If the value passes validateString but is not an integer, Integer.parseInt throws
            // NumberFormatException, which parse does not catch, so the sizes below are not read.
            if (Utils.validateString(sortOrder)) {
                mSortOrder = Integer.parseInt(sortOrder);
            }

            // Each size is read only when its key exists, through the inherited parseInt, and
            // otherwise stays 0 on a fresh entity.
            if(hasKey(width_key)) {
                mWidth = parseInt(getData(width_key));
            }

            if(hasKey(height_key)) {
                mHeight = parseInt(getData(height_key));
            }

            if(hasKey(width_tablet__key)) {
                mWidthTablet = parseInt(getData(width_tablet__key));
            }

            if(hasKey(height_tablet_key)) {
                mHeightTablet = parseInt(getData(height_tablet_key));
            }

        }
    }

    /**
     * Builds a fresh id list from the array; an item that getString rejects is printed and
     * skipped, so the remaining ids still load in order.
     */
    protected void parseListID(JSONArray array) {
        mListID = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            try {
                String id = array.getString(i);
                mListID.add(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    /**
     * Set only to true by parse; setActive can change it afterwards.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean mStatus) {
        this.isActive = mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public ArrayList<ProductEntity> getListProduct() {
        return mListProduct;
    }

    public void setListProduct(ArrayList<ProductEntity> mListProduct) {
        this.mListProduct = mListProduct;
    }

    public String getMatrixHeightPercent() {
        return matrixHeightPercent;
    }

    public void setMatrixHeightPercent(String matrixHeightPercent) {
        this.matrixHeightPercent = matrixHeightPercent;
    }

    public String getMatrixHeightPercentTablet() {
        return matrixHeightPercentTablet;
    }

    public void setMatrixHeightPercentTablet(String matrixHeightPercentTablet) {
        this.matrixHeightPercentTablet = matrixHeightPercentTablet;
    }

    public String getMatrixRow() {
        return matrixRow;
    }

    public void setMatrixRow(String matrixRow) {
        this.matrixRow = matrixRow;
    }

    public String getMatrixWidthPercent() {
        return matrixWidthPercent;
    }

    public void setMatrixWidthPercent(String matrixWidthPercent) {
        this.matrixWidthPercent = matrixWidthPercent;
    }

    public String getMatrixWidthPercentTablet() {
        return matrixWidthPercentTablet;
    }

    public void setMatrixWidthPercentTablet(String matrixWidthPercentTablet) {
        this.matrixWidthPercentTablet = matrixWidthPercentTablet;
    }

    public ArrayList<String> getListID() {
        return mListID;
    }

    public void setListID(ArrayList<String> listID) {
        this.mListID = listID;
    }

    public String getImageTablet() {
        return mImageTablet;
    }

    public void setImageTablet(String imageTablet) {
        this.mImageTablet = imageTablet;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.mSortOrder = sortOrder;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getWidthTablet() {
        return mWidthTablet;
    }

    public void setWidthTablet(int widthTablet) {
        this.mWidthTablet = widthTablet;
    }

    public int getHeightTablet() {
        return mHeightTablet;
    }

    public void setHeightTablet(int heightTablet) {
        this.mHeightTablet = heightTablet;
    }
}
