/*
 * Holds one role assignment that links a user, team, participant and Role, plus a set of
 * UserProperty entries searched by key. findProperty is the single lookup that the typed accessors
 * build on, and each accessor returns null or false when the set or the entry is missing.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionPermission;

import java.util.Set;

public class UserRole {
    private Long id_;
    private User user_;
    private Team team_;
    private Participant participant_;
    private Role role_;
    private Set<UserProperty> userProfiles_;

    public UserRole() {
    }

    public UserRole(String role) {
        this.role_ = new Role();
        this.role_.setName(role);
    }

    /**
     * Scans the set linearly and returns the first entry whose key equals the name; a null set or
     * no match gives null.
     */
    public UserProperty findProperty(String propertyName) {
        if (userProfiles_ == null) return null;
        for (UserProperty property : userProfiles_ )
            if (property.getKey().equals(propertyName))
                return property;
        return null;
    }

    public Integer sounds() {
        UserProperty up = findProperty(DxProperty.sounds.toString());
        return up == null ? null : up.getIntegerValue();
    }

    public AuctionPermission auctionPermission() {
        UserProperty up = findProperty(DxProperty.auctionPermission.toString());
        // Converts the stored text with AuctionPermission.valueOf, so the value must match a name
        // that valueOf accepts.
        return up == null ? null : AuctionPermission.valueOf(up.getValue());
    }

    public boolean propertyTrue(String propertyName) {
        UserProperty property = findProperty(propertyName);
        if (property == null) return false;
        // parseBoolean yields true only for "true" in any letter case, so a missing entry, a null
        // value or any other text counts as false.
        return Boolean.parseBoolean(property.getValue());
    }

    public String toString() {
        // Requires role_ to be set, as the String constructor does; the no-arg constructor leaves
        // it null.
        return role_.toString();
    }

    public Long getId() {
        return id_;
    }

    public void setId(Long id) {
        id_ = id;
    }

    @ConverterTag(ignore = true)
    public Participant getParticipant() {
        return participant_;
    }

    public void setParticipant(Participant participant) {
        participant_ = participant;
    }

    public Role getRole() {
        return role_;
    }

    public void setRole(Role role) {
        role_ = role;
    }

    @ConverterTag(ignore = true)
    public Team getTeam() {
        return team_;
    }

    public void setTeam(Team team) {
        team_ = team;
    }

    @ConverterTag(ignore = true)
    public User getUser() {
        return user_;
    }

    public void setUser(User user) {
        user_ = user;
    }

    public Set<UserProperty> getUserProfiles() {
        return userProfiles_;
    }

    public void setUserProfiles(Set<UserProperty> userProfiles) {
        userProfiles_ = userProfiles;
    }
}
