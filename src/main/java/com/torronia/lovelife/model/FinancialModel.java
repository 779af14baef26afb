/*
 * Holds a paged product-list response: BaseModel gives the status fields, and data is a DataModle
 * with the current page, total count, total pages and a list of ProductModle entries, each
 * carrying six string fields. All three classes are plain holders; nothing here computes paging or
 * checks that the values agree.
 */
package com.torronia.lovelife.model;

import java.util.List;

public class FinancialModel extends BaseModel {

	private DataModle data;

    public FinancialModel() {
    }

    public FinancialModel(DataModle data) {
        this.data = data;
    }

    public DataModle getData() {
        return data;
    }

    public void setData(DataModle data) {
        this.data = data;
    }

    /**
     * Inner, non-static class: outside code needs an existing FinancialModel to build one, as in
     * model.new DataModle(...).
     */
    public class DataModle {
        private int nowPage;
        private int totalCount;
        private int totalPage;
        private List<ProductModle> prodList;

        public DataModle() {
        }

        /**
         * Arguments fill nowPage, totalCount, totalPage and prodList in that order; the three ints
         * share a type, so mixing their order still compiles.
         */
        public DataModle(int nowPage, int totalCount, int totalPage, List<ProductModle> prodList) {
            this.nowPage = nowPage;
            this.totalCount = totalCount;
            this.totalPage = totalPage;
            this.prodList = prodList;
        }

        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Sets only totalCount; totalPage is not recomputed, so setting 25 here leaves totalPage
         * at whatever it held.
         */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ProductModle> getProdList() {
            return prodList;
        }

        public void setProdList(List<ProductModle> prodList) {
            this.prodList = prodList;
        }
    }

    /**
     * Also an inner class of FinancialModel, not of DataModle, so it needs a FinancialModel
     * instance even though DataModle holds the list.
     */
    public class ProductModle {
        private String prodOpeation;
        private String prodCd;
        private String phone;
        private String prodName;
        private String firstImg;
        private String prodIntrdc;

        public ProductModle() {
        }

        /**
         * All six parameters are String, so only their order, matching the field order, tells them
         * apart.
         */
        public ProductModle(String prodOpeation, String prodCd, String phone, String prodName, String firstImg, String prodIntrdc) {
            this.prodOpeation = prodOpeation;
            this.prodCd = prodCd;
            this.phone = phone;
            this.prodName = prodName;
            this.firstImg = firstImg;
            this.prodIntrdc = prodIntrdc;
        }

        public String getProdOpeation() {
            return prodOpeation;
        }

        public void setProdOpeation(String prodOpeation) {
            this.prodOpeation = prodOpeation;
        }

        public String getProdCd() {
            return prodCd;
        }

        public void setProdCd(String prodCd) {
            this.prodCd = prodCd;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public void setFirstImg(String firstImg) {
            this.firstImg = firstImg;
        }

        public String getProdIntrdc() {
            return prodIntrdc;
        }

        public void setProdIntrdc(String prodIntrdc) {
            this.prodIntrdc = prodIntrdc;
        }
    }
}
