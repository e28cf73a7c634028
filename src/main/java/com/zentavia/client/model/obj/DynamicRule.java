/*
 * Holds one named rule with an id, an icon string and four DynamicRuleState values, one per
 * category field. Nothing ties the four states together, and each stays null until its own setter
 * is called.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.DynamicRuleState;

/**
 * Dynamic rule with its state for each category.
 * 
 */
public class DynamicRule {

    private Long id_;
    private String name_;
    /**
     * Each category state is read and written only through its own getter and setter pair, so a
     * null here means that category was never set.
     */
    private DynamicRuleState canada_;
    private DynamicRuleState repo_;
    private DynamicRuleState provi_;
    private DynamicRuleState cmb_;
    private String icon_;

    public Long getId() {
        return id_;
    }

    public void setId(final Long id) {
        this.id_ = id;
    }

    public String getName() {
        return name_;
    }

    public void setName(final String name) {
        this.name_ = name;
    }

    public DynamicRuleState getCanada() {
        return canada_;
    }

    public void setCanada(final DynamicRuleState canada) {
        this.canada_ = canada;
    }

    public DynamicRuleState getRepo() {
        return repo_;
    }

    public void setRepo(final DynamicRuleState repo) {
        this.repo_ = repo;
    }

    public String getIcon() {
        return icon_;
    }

    public void setIcon(final String icon) {
        this.icon_ = icon;
    }

    public DynamicRuleState getProvi() {
        return provi_;
    }

    public void setProvi(final DynamicRuleState provi) {
        this.provi_ = provi;
    }

    public DynamicRuleState getCmb() {
        return cmb_;
    }

    public void setCmb(final DynamicRuleState cmb) {
        this.cmb_ = cmb;
    }

}
