/*
 * Models the purchase page. result holds three int amounts, one delivery address and the subject
 * list. SubjectsBean.select is the only mutable field, so choices toggled by the user are stored
 * on the parsed objects themselves, and toString prints each subject as id:name:select.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

/**
 * 课程购买页 (api/preZKOrder): 科目列表, 收货地址, 金额.
 */
public class PayDetailsEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The amounts are ints, so a decimal amount in the response will not parse; missing keys
         * read as 0.
         */
        private int money;
        private int real_money;
        private int discount;
        /**
         * address is null when the key is absent, so read it only after a null check.
         */
        private AddressBean address;
        private List<SubjectsBean> subjects;

        public int getMoney() {
            return money;
        }

        public int getReal_money() {
            return real_money;
        }

        public int getDiscount() {
            return discount;
        }

        public AddressBean getAddress() {
            return address;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public static class AddressBean {
            private String id;
            private String receiver;
            private String mobile;
            private String province;
            private String city;
            private String detail_address;

            public String getId() {
                return id;
            }

            public String getReceiver() {
                return receiver;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDetail_address() {
                return detail_address;
            }
        }

        public static class SubjectsBean {
            private int id;
            private String name;
            /**
             * price is a string while the top-level amounts are ints, so it is shown as text and
             * is not added up here.
             */
            private String price;
            private String give_info;
            /**
             * select is an int with no range check; the setter accepts any value.
             */
            private int select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getGive_info() {
                return give_info;
            }

            public int getSelect() {
                return select;
            }

            /**
             * This writes into the parsed subject, so later reads of the same list see the change.
             */
            public void setSelect(int select) {
                this.select = select;
            }

            @Override
            public String toString() {
                // For example, id 3, name "A" and select 1 give "3:A:1"; a null name prints as
                // null.
                return id + ":" + name + ":" + select;
            }
        }
    }
}
