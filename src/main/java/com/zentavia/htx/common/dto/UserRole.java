/*
 * Serializable link joining one User to a Team, Participant and Role, with UserProperty entries
 * searched by key through findProperty.
 */
package com.zentavia.htx.common.dto;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.comm.dto.UserProperty;

import java.io.Serializable;
import java.util.Set;

/**
 * Describes the relationship between user, team, and trading participant.
 * Some of the attributes are specific roles such as traders, brokers, 
 * administrators, and etc.
 */
@SuppressWarnings("serial")
public class UserRole implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long id_;
	private User user_;
	private Team team_;
	private Participant participant_;
	private Role role_;
	private Set<UserProperty> userProfiles_;
	
	/**
	 * Returns the first property whose key equals propertyName exactly, or null when none matches;
	 * the profile set must be assigned first because it is iterated without a null check.
	 */
	public UserProperty findProperty(String propertyName) {
		for (UserProperty property : userProfiles_) {
			if (property.getKey().equals(propertyName))
				return property;
		}
		return null;
	}
	/**
	 * Prints only the Role and never user_, so User.toString listing its roles does not loop back
	 * into the user.
	 */
	public String toString() {
		return role_.toString();
	}
	
	public Long getId() {
		return id_;
	}
	
	public void setId(Long id) {
		this.id_ = id;
	}

	public Participant getParticipant() {
		return participant_;
	}
	
	public void setParticipant(Participant participant) {
		this.participant_ = participant;
	}
	
	public Role getRole() {
		return role_;
	}
	
	public void setRole(Role role) {
		role_ = role;
	}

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
