/*
 * Holds one store product for display and purchase: its id, ownership flags and free flag, text
 * details copied from SkuDetails, and the purchase JSON and signature used for payment
 * verification. setProductDetails fills the title, description and price, and the title passes
 * through setTitle, which cuts it at the first " (". hasValidData reports whether all four display
 * fields are non-empty.
 */
package com.branorix.premiumcontent.model;

import android.util.Pair;

import com.branorix.billing.innerlibrary.util.SkuDetails;
import com.branorix.utils.StringUtils;

import java.io.Serializable;

public class ProductModel implements Serializable {

    private String productId;
    private boolean ownedByTrainerAccount;
    private boolean boughtByGooglePlay;
    private boolean free;
    private String name = "";
    private String description = "";
    private String price = "";
    private String purchaseSignature = "";
    private String productJson = "";

    /**
     * Both ownership flags start from the same purchased value. Only boughtByGooglePlay can change
     * later, through its setter.
     */
    public ProductModel(String productId, boolean purchased, boolean free) {
        this.productId = productId;
        ownedByTrainerAccount = purchased;
        boughtByGooglePlay = purchased;
        this.free = free;
    }

    public String getName() {
        return name;
    }

    public void setTitle(String name) {
        if (name == null) {
            return;
        }
        // strip the part starting with " (" and keep only the name itself
        int languageDescriptionStartPosition = name.indexOf(" (");
        // The test is greater than zero, so a title that begins with " (" is kept whole. Example:
        // "Verbs (English)" becomes "Verbs".
        if (languageDescriptionStartPosition > 0) {
            this.name = name.substring(0, languageDescriptionStartPosition);
        } else {
            this.name = name;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The id is lowercased on every read, so an id set with capitals is still returned in
     * lowercase. hasValidData also reads the id through this getter.
     */
    public String getProductId() {
        return this.productId.toLowerCase();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        //TODO why the hell is this check here?
        return free ? free ? price : price : price;
    }

    public boolean isBoughtByGooglePlay() {
        return boughtByGooglePlay;
    }

    public void setBoughtByGooglePlay(boolean purchased) {
        boughtByGooglePlay = purchased;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * True only for a store purchase that is not yet recorded on the trainer account, for example
     * a product built unpurchased and later given setBoughtByGooglePlay(true).
     */
    public boolean hasToBeVerified() {
        return !ownedByTrainerAccount && boughtByGooglePlay;
    }

    public boolean isOwnedByTrainerAccount() {
        return ownedByTrainerAccount;
    }

    /**
     * Pairs the purchase JSON (first) with its signature (second). Both are empty strings until
     * they are set.
     */
    public Pair<String, String> getVerificationInfo() {
        return new Pair<>(productJson, purchaseSignature);
    }

    public void setProductJson(String productJson) {
        this.productJson = productJson;
    }

    public void setPurchaseSignature(String purchaseSignature) {
        this.purchaseSignature = purchaseSignature;
    }

    /**
     * A null details object leaves the current values untouched. The title goes through setTitle,
     * so it is trimmed, and a null title there is ignored.
     */
    public void setProductDetails(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }
        setDescription(skuDetails.getDescription());
        setTitle(skuDetails.getTitle());
        setPrice(skuDetails.getPrice());
    }

    /**
     * Checks if data necessary for displaying content of product (title, price and description) was set.
     */
    public boolean hasValidData() {
        return StringUtils.isNotEmpty(getDescription()) && StringUtils.isNotEmpty(getName())
                && StringUtils.isNotEmpty(getPrice()) && StringUtils.isNotEmpty(getProductId());
    }
}
