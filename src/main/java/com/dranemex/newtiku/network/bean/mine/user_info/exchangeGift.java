/*
 * Holds, on top of BaseBean, one ResultEntity with counts, myScore, banner images and two product
 * lists. Banner_imgEntity and ZlProductEntity describe the typed list items, while jdProduct
 * elements are untyped. All nested classes are non-static inner classes, so each instance is tied
 * to an enclosing one.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import com.dranemex.newtiku.network.bean.BaseBean;

import java.util.List;

public class exchangeGift extends BaseBean {

    private ResultEntity result;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * As an inner class, creating it with new needs an enclosing instance, as in gift.new
     * ResultEntity().
     */
    public class ResultEntity {

        /**
         * List<?> accepts any element type; items read from it come back as Object and need a cast
         * before use.
         */
        private List<?> jdProduct;
        /**
         * Counts and myScore are int, so a missing value reads 0, the same as a real zero.
         */
        private int zlCount;
        private List<Banner_imgEntity> banner_img;
        private int myScore;
        private int jdCount;
        /**
         * count is stored separately from zlCount and jdCount; nothing here makes it equal their
         * sum or the list sizes.
         */
        private int count;
        /**
         * zlProduct items are typed ZlProductEntity, unlike jdProduct.
         */
        private List<ZlProductEntity> zlProduct;

        public void setJdProduct(List<?> jdProduct) {
            this.jdProduct = jdProduct;
        }

        public void setZlCount(int zlCount) {
            this.zlCount = zlCount;
        }

        public void setBanner_img(List<Banner_imgEntity> banner_img) {
            this.banner_img = banner_img;
        }

        public void setMyScore(int myScore) {
            this.myScore = myScore;
        }

        public void setJdCount(int jdCount) {
            this.jdCount = jdCount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setZlProduct(List<ZlProductEntity> zlProduct) {
            this.zlProduct = zlProduct;
        }

        public List<?> getJdProduct() {
            return jdProduct;
        }

        public int getZlCount() {
            return zlCount;
        }

        public List<Banner_imgEntity> getBanner_img() {
            return banner_img;
        }

        public int getMyScore() {
            return myScore;
        }

        public int getJdCount() {
            return jdCount;
        }

        public int getCount() {
            return count;
        }

        public List<ZlProductEntity> getZlProduct() {
            return zlProduct;
        }

        /**
         * Inner class of ResultEntity, so new needs a ResultEntity instance: result.new
         * Banner_imgEntity().
         */
        public class Banner_imgEntity {
            private String link;
            private String url;

            public void setLink(String link) {
                this.link = link;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLink() {
                return link;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * quantity is a String while num, gift_source and id are int, so comparing quantity with
         * num requires parsing it first.
         */
        public class ZlProductEntity {

            private String img;
            private String quantity;
            private int num;
            private String gift_name;
            private int gift_source;
            private int id;

            public void setImg(String img) {
                this.img = img;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public void setGift_source(int gift_source) {
                this.gift_source = gift_source;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public String getQuantity() {
                return quantity;
            }

            public int getNum() {
                return num;
            }

            public String getGift_name() {
                return gift_name;
            }

            public int getGift_source() {
                return gift_source;
            }

            public int getId() {
                return id;
            }
        }
    }
}
