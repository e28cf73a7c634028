/*
 * Serializable holder for a user's identity, login, contact and presence data and the set of
 * UserRole links tying the user to roles; findRole and toString both walk that set and treat a
 * null set as having no roles.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;
import java.util.Set;

/**
 * Contains the basic information of an user. 
 */
@SuppressWarnings("serial")
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long id_;
	private String username_;
	private String password_;
	private String firstName_;
	private String lastName_;
	private String email_;
	private PasswordChange askPasswordChange_;
	private boolean online_;
	private Set<UserRole> userRoles_;
	private String swapwireId_;
	
	public User() {
	}
	
	/**
	 * Writes the letter i and the id, then username, first and last name, space separated, with
	 * null fields printed as null; with two roles set it ends with " 2 roles" followed by each
	 * role's own text.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("i").append(id_).append(" ").append(username_);
		sb.append(" ").append(firstName_).append(" ").append(lastName_);
		if (userRoles_ != null) {
			sb.append(" ").append(userRoles_.size()).append(" roles");
			for (UserRole role : userRoles_)
				sb.append(" ").append(role);
		}
		return sb.toString();
	}
	
	public boolean getOnline() {
		return online_;
	}
	
	public void setOnline(boolean online) {
		online_ = online;
	}
	
	/**
	 * Linear scan returning the first role whose Role name equals roleName exactly, or null for no
	 * set or no match; each entry needs a non-null Role and name, since both are dereferenced.
	 */
	public UserRole findRole(String roleName) {
		if (userRoles_ == null)
			return null;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(roleName))
				return role;
		}
		return null;
	}
	
	public Long getId() {
		return id_;
	}
	
	public void setId(Long brokerId) {
		id_ = brokerId;
	}

	/**
	 * Hands back the stored set itself, so changes through it are seen by findRole and toString.
	 */
	public Set<UserRole> getUserRoles() {
		return userRoles_;
	}
	
	public void setUserRoles(Set<UserRole> userRoles) {
		userRoles_ = userRoles;
	}

	public String getPassword() {
		return password_;
	}
	
	public void setPassword(String password) {
		this.password_ = password;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public String getFirstName() {
		return firstName_;
	}
	
	public void setFirstName(String firstName) {
		firstName_ = firstName;
	}

	public String getLastName() {
		return lastName_;
	}
	
	public void setLastName(String lastName) {
		lastName_ = lastName;
	}
	
	public String getEmail() {
		return email_;
	}
	
	public void setEmail(String email) {
		email_ = email;
	}

	public String getSwapwireId() {
		return swapwireId_;
	}
	
	public void setSwapwireId(String swapwireId) {
		this.swapwireId_ = swapwireId;
	}

	public PasswordChange getAskPasswordChange() {
		return askPasswordChange_;
	}

	public void setAskPasswordChange(PasswordChange askPasswordChange) {
		askPasswordChange_ = askPasswordChange;
	}
}
