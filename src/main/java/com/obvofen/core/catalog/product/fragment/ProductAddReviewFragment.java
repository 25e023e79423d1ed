/*
 * Shows a review dialog built at runtime from two lists passed in: each rate gets a label and a
 * five-star bar, and each form field gets a translated label and an EditText. The bars and inputs
 * are kept in lists in the same order as the rates and fields, and submit relies on that order to
 * pair each input with its key or rate id. On success the first server message is shown and the
 * dialog closes; on failure the error is shown and the dialog stays.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.ProductFormRateEntity;
import com.obvofen.core.catalog.product.entity.ProductFormReviewEntity;
import com.obvofen.core.catalog.product.model.ProductAddReviewModel;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The popup to write a review: one rating per rate of the product's review form, a text field
 * per form field, and Submit, which posts the review and shows the server's message. Data keys:
 * "review" = the ProductFormReviewEntity list, "rate" = the ProductFormRateEntity list,
 * "product_id".
 */
public class ProductAddReviewFragment extends DialogFragment {

    /**
     * Values passed in by the caller; submit reads "product_id" from here again.
     */
    protected HashMap<String, Object> mData;
    protected ArrayList<ProductFormRateEntity> mRates;
    protected ArrayList<ProductFormReviewEntity> mFields;
    /**
     * Filled in onCreateView in the same order as mRates, so index i here belongs to
     * mRates.get(i); mEditTexts pairs with mFields the same way.
     */
    protected ArrayList<RatingBar> mRatingBars = new ArrayList<>();
    protected ArrayList<EditText> mEditTexts = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static ProductAddReviewFragment newInstance(SimiData data) {
        ProductAddReviewFragment fragment = new ProductAddReviewFragment();
        fragment.mData = data.getData();
        // If the value is an ArrayList of some other element type, this cast still passes, and the
        // error shows up only when an element is read.
        fragment.mFields = (ArrayList<ProductFormReviewEntity>) fragment.mData.get("review");
        fragment.mRates = (ArrayList<ProductFormRateEntity>) fragment.mData.get("rate");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_product_add_review"), container, false);
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        // The view can be created again for the same fragment. Clearing first keeps the lists from
        // holding bars and inputs of an old view, which would break the index pairing in submit.
        mRatingBars.clear();
        mEditTexts.clear();
        LinearLayout llRates = (LinearLayout) rootView.findViewById(Rconfig.getInstance().id("ll_rates"));
        // A null list just leaves the section empty; the null check sits in the loop condition.
        for (int i = 0; mRates != null && i < mRates.size(); i++) {
            llRates.addView(createLabel(mRates.get(i).getRateCode()));
            RatingBar ratingBar = new RatingBar(getActivity());
            ratingBar.setNumStars(5);
            // A step of 1 keeps ratings whole, so the int cast in submit loses nothing; for
            // example, three stars post 3.
            ratingBar.setStepSize(1);
            llRates.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mRatingBars.add(ratingBar);
        }
        LinearLayout llFields = (LinearLayout) rootView.findViewById(Rconfig.getInstance().id("ll_fields"));
        for (int i = 0; mFields != null && i < mFields.size(); i++) {
            ProductFormReviewEntity field = mFields.get(i);
            llFields.addView(createLabel(SimiTranslator.getInstance().translate(field.getLabel())
                    + (field.isRequired() ? " *" : "")));
            EditText editText = new EditText(getActivity());
            llFields.addView(editText);
            mEditTexts.add(editText);
        }
        Button btnSubmit = (Button) rootView.findViewById(Rconfig.getInstance().id("btn_submit"));
        btnSubmit.setText(SimiTranslator.getInstance().translate("Submit"));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    protected TextView createLabel(String text) {
        TextView textView = new TextView(getActivity());
        textView.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        textView.setText(text);
        return textView;
    }

    /**
     * Posts {product_id, each form field by its key, ratings: {rate_id: stars}}; the server checks
     * the required fields and the ratings.
     */
    protected void submit() {
        JSONObject body = new JSONObject();
        JSONObject ratings = new JSONObject();
        try {
            body.put("product_id", mData.get("product_id"));
            for (int i = 0; i < mEditTexts.size(); i++) {
                // Each input is posted as plain text under its field's key, empty ones included;
                // for example, key "nickname" with input "nice" adds "nickname": "nice".
                body.put(mFields.get(i).getKey(), mEditTexts.get(i).getText().toString());
            }
            for (int i = 0; i < mRatingBars.size(); i++) {
                // Stars are posted as whole numbers under each rate id, inside a nested "ratings"
                // object; a bar left untouched posts 0.
                ratings.put(mRates.get(i).getRateId(), (int) mRatingBars.get(i).getRating());
            }
            body.put("ratings", ratings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProductAddReviewModel model = new ProductAddReviewModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Shows the first entry of the "message" array of the first returned entity, then
                // closes the dialog through SimiManager.
                SimiNotify.getInstance().showToast(collection.getCollection().get(0).getArray("message").optString(0));
                SimiManager.getInstance().removeDialog();
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // On failure the dialog stays open, so the customer can submit again.
                SimiNotify.getInstance().showToast(error.getMessage());
            }
        });
        model.setJSONBOdy(body);
        model.request();
    }
}
