/*
 * Nests two read-only types: PayBean, a name and amount for each entry of payList, and IncomeBean,
 * a category amount total and a bill count. strDate stays text, so any date arithmetic needs
 * parsing first. With getters only, payList and incomeData stay null unless filled from outside,
 * and their getters then return null.
 */
package com.seltaro.whale.account.bean;

import java.util.List;

/** One day's bills of a book: the date, the spending total, the bills and the income summary. */
public class ReceiptListBean {
    private String strDate;
    private double totalAmount;
    private List<PayBean> payList;
    private IncomeBean incomeData;

    public String getStrDate() {
        return strDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public List<PayBean> getPayList() {
        return payList;
    }

    public IncomeBean getIncomeData() {
        return incomeData;
    }

    public static class PayBean {
        private String name;
        private double amount;

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }
    }

    public static class IncomeBean {
        private double totalCategoryAmount;
        private int billNum;

        public double getTotalCategoryAmount() {
            return totalCategoryAmount;
        }

        public int getBillNum() {
            return billNum;
        }
    }
}
