/*
 * A serializable holder of seven public string fields that describe a member and their business.
 */
package com.midazo;

import java.io.Serializable;

public class MemberData implements Serializable {
    public String wpcf_member_age;
    public String wpcf_member_business;
    public String wpcf_member_business_address;
    public String wpcf_member_education;
    public String wpcf_member_marital_status;
    public String wpcf_member_name;
    public String wpcf_member_relation;
}
