/*
 * Gson-mapped, Serializable model of one listed item, with JSON keys renamed through
 * SerializedName where they differ from field names. The favourite state is held as an int flag
 * and exposed as a boolean. Equality and hashing depend on the id alone. A static helper fills a
 * list with twelve fixed sample items.
 */
package com.sollenex.bianjin.module;

import com.sollenex.bianjin.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes category, location, publishUser and images, so those types must
 * be serializable too, or writing throws NotSerializableException.
 */
public class Product implements Serializable {


    /**
     * Status codes of the same int kind as saleStatus. ALL (-1) and DELETE (-2) are negative, so
     * they cannot clash with the positive ON_LINE, HAS_SALED and OFF_LINE values.
     */
    public static final int ALL = -1;
    public static final int ON_LINE = 1;
    public static final int HAS_SALED = 2;
    public static final int OFF_LINE = 3;
    public static final int DELETE = -2;
    private int id;
    private String title;
    /**
     * Price is kept as display text, e.g. "￥100" in the sample list, not as a number.
     */
    private String price;
    private String address;
    @SerializedName("summary")
    private String description;
    private String image;
    private int isHaveImage;
    @SerializedName("categoryId")
    private Category category;
    @SerializedName("has_focus")
    private int isFavorite;
    @SerializedName("distince")
    private int distance;
    private Location location;
    private String create_dttm;
    @SerializedName("publish_user")
    private User publishUser;
    private int saleStatus;
    /**
     * Drawable id set by the sample constructor. It has no SerializedName, so for parsed products
     * it stays 0 unless the JSON carries a "defImageRes" key.
     */
    private int defImageRes;
    private List<String> images;

    public Product() {

    }

    /**
     * Builds a sample item with only a drawable, title, price and address. The id stays 0, so all
     * such items are equal to each other.
     */
    public Product(int defImgRes, String title, String price, String address) {
        this.defImageRes = defImgRes;
        this.title = title;
        this.price = price;
        this.address = address;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public User getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(User publishUser) {
        this.publishUser = publishUser;
    }

    /**
     * Appends to the given list, or to a new one if null, and returns that same list. The twelve
     * items share one title, price and address and differ only in drawable, reusing p1 to p6 (p1
     * three times, p5 once, the others twice).
     */
    public static List<Product> buildDumpProductList(List<Product> productList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        String productName = "包子脸猫出售";
        String productPrice = "￥100";
        String productAddress = "杭州.拱墅区.都市水乡";
        Product product = new Product(R.drawable.def_homepage_recommend_rv_p1, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p2, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p3, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p4, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p5, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p6, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p2, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p1, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p4, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p6, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p3, productName, productPrice, productAddress);
        productList.add(product);
        product = new Product(R.drawable.def_homepage_recommend_rv_p1, productName, productPrice, productAddress);
        productList.add(product);
        return productList;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getDefImageRes() {
        return defImageRes;
    }

    public void setDefImageRes(int defImageRes) {
        this.defImageRes = defImageRes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descrption) {
        this.description = descrption;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getCreate_dttm() {
        return create_dttm;
    }

    public void setCreate_dttm(String create_dttm) {
        this.create_dttm = create_dttm;
    }


    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getIsHaveImage() {
        return isHaveImage;
    }

    public void setIsHaveImage(int isHaveImage) {
        this.isHaveImage = isHaveImage;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isFavorite() {
        // Any value other than 1, such as 0 or 2, reads as not favourite.
        return isFavorite == 1;
    }

    public void setIsFavorite(boolean isFavorite) {
        // Stores 1 or 0 so the value reads back the same through isFavorite.
        this.isFavorite = isFavorite ? 1 : 0;
    }


    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                Product other = (Product) o;
                if (this.id != other.id) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the id directly, matching equals, so a HashSet keeps at most one product per id.
        return id;
    }
}
