/*
 * Gson-mapped, Serializable model of a listed cinema ticket, carrying movie, cinema, seller and
 * sale data through getters and setters. It keeps the favourite flag as an int exposed as a
 * boolean and reuses the status code values of Product. It defines no equals or hashCode, so two
 * Tickets with the same id are still distinct in sets and lists.
 */
package com.sollenex.bianjin.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ticket implements Serializable {

    /**
     * The field name doubles as the JSON key "distince", so renaming it stops Gson from filling
     * it.
     */
    private long distince;
    private int cinemaId;
    /**
     * Times are held as long numbers here, while Product keeps its create_dttm as a String.
     */
    private long createDttm;
    private long movieId;
    private String movieVersion;
    private String movieDate;
    private String language;
    private String image;
    private String platform;
    /**
     * Price is an int here, unlike Product's display string.
     */
    private int price;
    private long publishDttm;
    @SerializedName("publish_user")
    private User publishUser;
    private int ticketCnt;
    private CinemaBean cinema;
    private int id;
    private String title;
    private String row;
    private int saleStatus;
    @SerializedName("has_focus")
    private int isFavorite;
    private String version;


    /**
     * Same values as the Product status codes. Nothing links the two sets of constants, so a
     * change must be made in both.
     */
    public static final int ALL = -1;
    public static final int ON_LINE = 1;
    public static final int HAS_SALED = 2;
    public static final int OFF_LINE = 3;
    public static final int DELETE = -2;

    public boolean isFavorite() {
        return isFavorite == 1;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite ? 1 : 0;
    }

    public long getDistince() {
        return distince;
    }

    public void setDistince(long distince) {
        this.distince = distince;
    }

    public int getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public long getCreateDttm() {
        return createDttm;
    }

    public void setCreateDttm(long createDttm) {
        this.createDttm = createDttm;
    }

    public long getMovieId() {
        return movieId;
    }

    public void setMovieId(long movieId) {
        this.movieId = movieId;
    }

    public String getMovieVersion() {
        return movieVersion;
    }

    public void setMovieVersion(String movieVersion) {
        this.movieVersion = movieVersion;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CinemaBean getCinema() {
        return cinema;
    }

    public void setCinema(CinemaBean cinema) {
        this.cinema = cinema;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getPublishDttm() {
        return publishDttm;
    }

    public void setPublishDttm(long publishDttm) {
        this.publishDttm = publishDttm;
    }

    public User getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(User publishUser) {
        this.publishUser = publishUser;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getTicketCnt() {
        return ticketCnt;
    }

    public void setTicketCnt(int ticketCnt) {
        this.ticketCnt = ticketCnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMovieDate() {
        return movieDate;
    }

    public void setMovieDate(String movieDate) {
        this.movieDate = movieDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
