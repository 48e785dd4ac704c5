/*
 * Serializable record of one user post. It holds plain profile fields, two groups of
 * wpcf_-prefixed fields, contact and address details, the post content and a list of MemberData.
 * All fields are public and assigned directly; only memberDataArrayList has an initial value, so
 * the others start as null.
 */
package com.midazo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserData implements Serializable {
    public String post_title;
    public String userName;
    public String contactNo;
    public String userProfileImage;
    public String id;

    public String wpcf_head_age;
    public String wpcf_head_contact_number;
    public String wpcf_head_email;
    public String wpcf_head_name;
    public String wpcf_head_business;
    public String wpcf_head_address;

    public String wpcf_member_business;
    public String wpcf_member_business_address;
    public String wpcf_member_age;
    public String wpcf_member_education;
    public String wpcf_member_marital_status;
    public String wpcf_member_name;
    public String wpcf_member_relation;

    public String address;
    public String emailId;
    public String business;

    public String post_content;

    /**
     * Starts empty rather than null, so callers can add to it at once. The object serializes only
     * if MemberData is serializable too.
     */
    public ArrayList<MemberData> memberDataArrayList = new ArrayList<>();
}
