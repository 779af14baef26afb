/*
 * Holds a response whose data is a list of ChargeList entries, each with a cfgId, charge and
 * payCharge kept as strings, while the success flag, error code and error message come from
 * BaseModel. The status accessors here delegate straight to BaseModel, so only the data list is
 * added.
 */
package com.torronia.lovelife.life.model;

import com.torronia.lovelife.model.BaseModel;

import java.util.List;

public class GetChargeList extends BaseModel {


    /**
     * data : [{"cfgId":"1","charge":"1","payCharge":"1.1"},{"cfgId":"2","charge":"2","payCharge":"1.9"},{"cfgId":"3","charge":"3","payCharge":"2.8"},{"cfgId":"4","charge":"4","payCharge":"3.7"}]
     */

    private List<ChargeList> data;

    public List<ChargeList> getData() {
        return data;
    }

    public void setData(List<ChargeList> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing GetChargeList instance.
     */
    public class ChargeList {
        /**
         * cfgId : 1
         * charge : 1
         * payCharge : 1.1
         */

        private String cfgId;
        /**
         * Amounts stay text, so any arithmetic or comparison needs them parsed first.
         */
        private String charge;
        private String payCharge;

        public String getCfgId() {
            return cfgId;
        }

        public void setCfgId(String cfgId) {
            this.cfgId = cfgId;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getPayCharge() {
            return payCharge;
        }

        public void setPayCharge(String payCharge) {
            this.payCharge = payCharge;
        }
    }

    /**
     * Each override below only calls super, leaving BaseModel behaviour unchanged.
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
}
