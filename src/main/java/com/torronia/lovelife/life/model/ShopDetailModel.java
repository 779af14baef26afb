/*
 * Holds a shop detail response: BaseModel gives the success flag, error code and error message,
 * and data carries one ShopModel with the shop's address, appraisal count, business phone, two
 * logos, grade, name and an int results field. The status overrides delegate to BaseModel
 * unchanged, and data stays null until setData runs.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

public class ShopDetailModel extends BaseModel {

    private ShopModel data;

    /**
     * These overrides only call super, so they behave as BaseModel's own accessors.
     */
    @Override
    public boolean getSuccess() {
        return super.getSuccess();
    }

    @Override
    public void setSuccess(boolean success) {
        super.setSuccess(success);
    }

    @Override
    public int getErrorCode() {
        return super.getErrorCode();
    }

    @Override
    public void setErrorCode(int errorCode) {
        super.setErrorCode(errorCode);
    }

    @Override
    public String getErrorMsg() {
        return super.getErrorMsg();
    }

    @Override
    public void setErrorMsg(String errorMsg) {
        super.setErrorMsg(errorMsg);
    }

    public ShopModel getData() {
        return data;
    }

    public void setData(ShopModel data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each ShopModel belongs to an enclosing ShopDetailModel instance.
     */
    public class ShopModel {

        /**
         * The only numeric field; as a primitive int it reads 0 when unset, so absence cannot be
         * told from zero.
         */
        private int results;
        private String addRess;
        /**
         * A count kept as text, so numeric use needs parsing first.
         */
        private String appraiseCount;
        private String businessMobile;
        /**
         * companyLogo and shopLogo are separate strings with no fallback between them here.
         */
        private String companyLogo;
        private String shopLogo;
        private String storeGrade;
        private String storeName;

        public int getResults() {
            return results;
        }

        public void setResults(int results) {
            this.results = results;
        }

        public String getAddRess() {
            return addRess;
        }

        public void setAddRess(String addRess) {
            this.addRess = addRess;
        }

        public String getAppraiseCount() {
            return appraiseCount;
        }

        public void setAppraiseCount(String appraiseCount) {
            this.appraiseCount = appraiseCount;
        }

        public String getBusinessMobile() {
            return businessMobile;
        }

        public void setBusinessMobile(String businessMobile) {
            this.businessMobile = businessMobile;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getStoreGrade() {
            return storeGrade;
        }

        public void setStoreGrade(String storeGrade) {
            this.storeGrade = storeGrade;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
