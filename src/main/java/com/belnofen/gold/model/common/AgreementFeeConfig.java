/*
 * Holds a list of fee settings, one entry per agreement, as a plain container with no logic. The
 * outer object only carries resultList, and each nested AgreementFeeConfigBean carries one
 * agreement's identifying strings plus its numeric fee and limit values. Nothing is computed or
 * checked here, and each getter returns exactly what was last set.
 */
package com.belnofen.gold.model.common;

import java.util.List;

public class AgreementFeeConfig {

    /**
     * Null until setResultList is called, so callers iterating it must handle null. The list
     * reference is stored as given, so later changes made through that same list show through
     * getResultList.
     */
    private List<AgreementFeeConfigBean> resultList;

    public List<AgreementFeeConfigBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<AgreementFeeConfigBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested, so entries can be created without an enclosing AgreementFeeConfig instance.
     */
    public static class AgreementFeeConfigBean {

        private String agreementAbbr;
        private String agreementName;
        private String agreementNo;
        /**
         * The fee, rate and count fields are primitive longs, so an unset value reads 0 and cannot
         * be told apart from a real zero; this class applies no unit or scale to them.
         */
        private long delayFee;
        private long dayMaxChangeLimitRate;
        private long transCautionMoneyRate;
        private long transFeeRate;
        private long transUnitCount;

        public String getAgreementAbbr() {
            return agreementAbbr;
        }

        public void setAgreementAbbr(String agreementAbbr) {
            this.agreementAbbr = agreementAbbr;
        }

        public String getAgreementName() {
            return agreementName;
        }

        public void setAgreementName(String agreementName) {
            this.agreementName = agreementName;
        }

        public String getAgreementNo() {
            return agreementNo;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public long getDayMaxChangeLimitRate() {
            return dayMaxChangeLimitRate;
        }

        public void setDayMaxChangeLimitRate(long dayMaxChangeLimitRate) {
            this.dayMaxChangeLimitRate = dayMaxChangeLimitRate;
        }

        public long getDelayFee() {
            return delayFee;
        }

        public void setDelayFee(long delayFee) {
            this.delayFee = delayFee;
        }

        public long getTransCautionMoneyRate() {
            return transCautionMoneyRate;
        }

        public void setTransCautionMoneyRate(long transCautionMoneyRate) {
            this.transCautionMoneyRate = transCautionMoneyRate;
        }

        public long getTransFeeRate() {
            return transFeeRate;
        }

        public void setTransFeeRate(long transFeeRate) {
            this.transFeeRate = transFeeRate;
        }

        public long getTransUnitCount() {
            return transUnitCount;
        }

        public void setTransUnitCount(long transUnitCount) {
            this.transUnitCount = transUnitCount;
        }
    }
}
