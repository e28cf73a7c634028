/*
 * Client-side model of a user account: identity fields, an online flag, a set of roles and
 * collected vitals samples. Most permission queries find the role whose name equals a Domain's
 * string form through findRole, then read a named property from that role. They fall back to
 * false, null or "" when the role or property is absent. Vitals samples are appended one at a time
 * and split by getters into per-category lists. Equality and hashing depend on the username alone,
 * compared without regard to case.
 */
package com.zentavia.client.model.obj;

import com.google.common.base.Objects;
import com.zentavia.client.comm.model.obj.LoginEvent;
import com.zentavia.comm.CommConstants.Domain;
import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionGroup;
import com.zentavia.htx.common.dto.AuctionPermission;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.profiling.VitalStats;
import com.zentavia.profiling.VitalsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class User {

	private Long id_;
	private String username_;
	private String password_;
	private String firstName_;
	private String lastName_;
	private String email_;
	private PasswordChange askPasswordChange_;
	private boolean online_;
	/**
	 * May stay null; every role lookup below treats null the same as having no roles at all.
	 */
	private Set<UserRole> userRoles_;
	private LoginEvent loginEvent_;
	/**
	 * Created lazily by addVitalsData, so it stays null until the first sample arrives unless set
	 * some other way.
	 */
	private List<VitalsInfo> vitalsData_;

	//TODO: more static Final Properties? Auction?
	public String highlight() {
		// Yields "" when the user has no Trader role or that role lacks the property.
		return findStringPropertyInDomain(Domain.Trader, DxProperty.highlight);
	}

	/**
	 * Shared lookup for the string-valued queries: it returns "" both for a missing role and for a
	 * missing property, so callers cannot tell either case from a stored empty value. A found
	 * property may still return null, since UserProperty keeps whatever value it was given.
	 */
	private String findStringPropertyInDomain(Domain domain, DxProperty property) {
		final UserRole domainRole = findRole(domain.toString());
		if (domainRole == null) { return ""; }

		final UserProperty prop = domainRole.findProperty(property.toString());
		if (prop == null) { return ""; }
		return prop.getValue();
	}

	//TODO: map?
	public UserRole findRole(String roleName) {
		// Linear scan where the first role whose name matches exactly, case-sensitively, wins;
		// null roles or no match gives null. Each role's getRole().getName() must be non-null for
		// the comparison to work.
		if (userRoles_ == null) return null;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(roleName)) return role;
		}
		return null;
	}

	public String highlight2() {
		return findStringPropertyInDomain(Domain.Trader, DxProperty.highlight2);
	}

	public String highlight3() {
		return findStringPropertyInDomain(Domain.Trader, DxProperty.highlight3);
	}

	public String canKillQuotes() {
		return findStringPropertyInDomain(Domain.Trader, DxProperty.canKillQuotes);
	}

	public String canSeeTradeCodes() {
		return findStringPropertyInDomain(Domain.Broker, DxProperty.showTradeCodes);
	}

	public List<AuctionGroup> auctionGroups() {
		// When no Trader role or property exists, "" is handed to AuctionGroup.auctionGroups
		// rather than null.
		return AuctionGroup.auctionGroups(findStringPropertyInDomain(Domain.Trader, DxProperty.auctionGroups));
	}

	public boolean viewAuctionAON() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		// Pattern used by most boolean queries here: false without a Trader role, otherwise the
		// role's own propertyTrue check decides.
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.viewAuctionAON.toString());
	}

	public boolean canTradeCash() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.electronic.toString());
	}

	public boolean isViewOrg() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.viewOrg.toString());
	}

	public boolean isAutoAccept() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.autoAccept.toString());
	}

	public boolean isNonag() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.nonag.toString());
	}

	public boolean trySslFirst() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.trySslFirst.toString());
	}

	public boolean isNoHighlight() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.enableNoHighlight.toString());
	}

	public boolean canTradeRepos() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.tradeRepos.toString());
	}

	public boolean allowSsl() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.allowSsl.toString());
	}

	public Integer sounds() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		// Null here means no Trader role; any other value comes straight from the role.
		return roleTrader == null ? null : roleTrader.sounds();
	}

	public boolean canCellNav() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.cellNavigation.toString());
	}

	public boolean canAuction() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.canAuction.toString());
	}

	public boolean revealAuctionOrder() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.revealAuctionOrder.toString());
	}

	public boolean getOnline() {
		return online_;
	}

	public void setOnline(boolean online) {
		online_ = online;
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long brokerId) {
		id_ = brokerId;
	}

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
		password_ = password;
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

	@ConverterTag(ignore = true)
	public List<VitalsInfo> getVitalsData() {
		return vitalsData_;
	}

	@ConverterTag(ignore = true)
	public List<VitalStats> getEDTVitalsData() {
		// Builds a new list on every call and skips samples whose EDT stats are null, so positions
		// in this list need not match positions in vitalsData_ or in the other two category lists.
		// With no samples it returns an empty list, not null.
		List<VitalStats> stats = new ArrayList<>();
		if (getVitalsData() != null) {
			for (VitalsInfo info : getVitalsData()) {
				if (info.getEdtStats() != null) {
					stats.add(info.getEdtStats());
				}
			}
		}
		return stats;
	}

	@ConverterTag(ignore = true)
	public List<VitalStats> getEventVitalsData() {
		List<VitalStats> stats = new ArrayList<>();
		if (getVitalsData() != null) {
			for (VitalsInfo info : getVitalsData()) {
				if (info.getEventStats() != null) {
					stats.add(info.getEventStats());
				}
			}
		}
		return stats;
	}

	@ConverterTag(ignore = true)
	public List<VitalStats> getNetworkVitalsData() {
		List<VitalStats> stats = new ArrayList<>();
		if (getVitalsData() != null) {
			for (VitalsInfo info : getVitalsData()) {
				if (info.getNetworkStats() != null) {
					stats.add(info.getNetworkStats());
				}
			}
		}
		return stats;
	}

	@ConverterTag(ignore = true)
	public void addVitalsData(VitalsInfo vitalsData) {
		// Lazy creation lets a user with no samples keep a null list.
		if (vitalsData_ == null) {
			vitalsData_ = new ArrayList<>();
		}
		vitalsData_.add(vitalsData);
	}

	@ConverterTag(ignore = true)
	public LoginEvent getLoginEvent() {
		return loginEvent_;
	}

	public void setLoginEvent(LoginEvent loginEvent) {
		loginEvent_ = loginEvent;
	}

	/**
	 * Same scan as findRole, reduced to whether any role carries the Trader name.
	 */
	public boolean isTrader() {
		if (userRoles_ == null) return false;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(Domain.Trader.toString())) return true;
		}
		return false;
	}

	public boolean isBroker() {
		if (userRoles_ == null) return false;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(Domain.Broker.toString())) return true;
		}
		return false;
	}

	public boolean isSuperBroker() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		return roleBroker != null && roleBroker.propertyTrue(DxProperty.superBroker.toString());
	}

	public boolean isCanSendCDS() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		return roleBroker != null && roleBroker.propertyTrue(DxProperty.canSendCDS.toString());
	}

	public AuctionPermission auctionPermission() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		// Null means the user has no Broker role.
		return roleBroker != null ? roleBroker.auctionPermission() : null;
	}

	public boolean viewLastPricesOnMarket() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.viewLastPrice.toString());
	}

	/**
	 * Reads the Broker role only; a Trader role has no effect on this answer.
	 */
	public boolean viewOnly() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		if (roleBroker != null) {
			return roleBroker.propertyTrue(DxProperty.viewOnly.toString());
		}
		return false;
	}

	public boolean killTradeCodeOnly() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		if (roleBroker != null) {
			return roleBroker.propertyTrue(DxProperty.killTradeCodeOnly.toString());
		}
		return false;
	}

	public boolean seeElectronicCodes() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		if (roleBroker != null) {
			return roleBroker.propertyTrue(DxProperty.seeElectronicCodes.toString());
		}
		return false;
	}

	/**
	 * Broker role takes precedence: if one exists its canSwap value decides and the Trader role is
	 * never consulted. For example, broker canSwap false and trader canSwap true yields false.
	 */
	public boolean canSwap() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		if (roleBroker != null) {
			return roleBroker.propertyTrue(DxProperty.canSwap.toString());
		}
		UserRole roleTrader = findRole(Domain.Trader.toString());
		if (roleTrader != null) {
			return roleTrader.propertyTrue(DxProperty.canSwap.toString());
		}
		return false;
	}

	/**
	 * Despite the variable name, the role looked up is whichever domain the caller passes.
	 */
	public boolean canWeb(Domain domain) {
		UserRole roleTrader = findRole(domain.toString());
		if (roleTrader != null) {
			return roleTrader.propertyTrue(DxProperty.canWeb.toString());
		}
		return false;
	}

	public boolean canExcel() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		if (roleTrader != null) {
			return roleTrader.propertyTrue(DxProperty.canExcel.toString());
		}
		return false;
	}

	public boolean isDiscountBond() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.discountBond.toString());
	}

	public boolean isDiscountRoll() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.discountRoll.toString());
	}

	public boolean isDiscountCharity() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.discountCharity.toString());
	}

	public boolean canSeeEMarkets() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		return roleBroker != null && roleBroker.propertyTrue(DxProperty.canSeeEleMarkets.toString());
	}

	/**
	 * Null when the user has no Trader role.
	 */
	public Participant getParticipant() {
		UserRole roleTrader = findRole(Domain.Trader.toString());
		if (roleTrader == null) return null;		
		return roleTrader.getParticipant();
	}

	/**
	 * The caller's flag picks the path, not the user's roles. On the trader path only the presence
	 * of blockBookGroups counts, so any stored value, even an empty one, grants it. The broker
	 * path needs isTrader false and a Broker role, then reads canBlockBook as a flag.
	 */
	public boolean canBlockBook(boolean isTrader) {
		if (isTrader) {
			UserRole roleTrader = findRole(Domain.Trader.toString());
			return roleTrader != null && roleTrader.findProperty(DxProperty.blockBookGroups.toString()) != null;
		}
		else if (isBroker()) {
			UserRole roleBroker = findRole(Domain.Broker.toString());
			return roleBroker != null && roleBroker.propertyTrue(DxProperty.canBlockBook.toString());
		}
		return false;
	}

	public boolean pricing() {
		UserRole roleBroker = findRole(Domain.Broker.toString());
		return roleBroker != null && roleBroker.propertyTrue(DxProperty.pricing.toString());
	}

	public boolean isWeb() {
		if (userRoles_ == null) return false;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(Domain.Web.toString())) return true;
		}
		return false;
	}

	public boolean isAdmin() {
		if (userRoles_ == null) return false;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(Domain.Admin.toString())) return true;
		}
		return false;
	}

	public boolean isBasis() {
		if (userRoles_ == null) return false;
		for (UserRole role : userRoles_) {
			if (role.getRole().getName().equals(Domain.Basis.toString())) return true;
		}
		return false;
	}

	public String getEmail() {
		return email_;
	}

	public void setEmail(String email) {
		email_ = email;
	}

	@Override
	public int hashCode() {
		// Hashing folds the case of the username the same way equals does, so users whose names
		// differ only in case hash alike.
		final String username = getUsername();
		// A null username hashes to 0.
		if (username == null) return 0;
		int hash = 0;
		// Steps by code point so surrogate pairs fold as one character. For example "Ab" and "aB"
		// both fold to 97 then 98, giving 31*97+98 = 3105.
		for (int i = 0; i < username.length(); ) {
			final int cp = username.codePointAt(i);
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof User) {
			final User user = (User) obj;
			// Only the usernames are compared, ignoring case; id, names and roles play no part.
			// The other user's username must be non-null for this call to succeed.
			return user.getUsername().equalsIgnoreCase(getUsername());
		}
		return false;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// With id 7, username "u1" and names unset this starts "i7 u1 null null online=false",
		// followed by the role count and each role when roles are set.
		sb.append("i").append(id_).append(" ").append(username_);
		sb.append(" ").append(firstName_).append(" ").append(lastName_);
		sb.append(" online=").append(online_);
		if (userRoles_ != null) {
			sb.append(" ").append(userRoles_.size()).append(" roles");
			for (UserRole role : userRoles_) {
				sb.append(" ").append(role);
			}
		}
		return sb.toString();
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public boolean isPhoneticsEnabled() {
		final UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.phonetics.toString());
	}

	public boolean isDisablePassive() {
		final UserRole roleTrader = findRole(Domain.Trader.toString());
		return roleTrader != null && roleTrader.propertyTrue(DxProperty.disablePassive.toString());
	}

	public PasswordChange getAskPasswordChange() {
		return askPasswordChange_;
	}

	public void setAskPasswordChange(PasswordChange askPasswordChange) {
		askPasswordChange_ = askPasswordChange;
	}

	/**
	 * Same Broker-first precedence as canSwap: a Broker role's value decides even when false.
	 */
	public boolean osInfo() {
		final UserRole roleBroker = findRole(Domain.Broker.toString());
		if (roleBroker != null) {
			return roleBroker.propertyTrue(DxProperty.OSInfo.toString());
		}
		final UserRole roleTrader = findRole(Domain.Trader.toString());
		if (roleTrader != null) {
			return roleTrader.propertyTrue(DxProperty.OSInfo.toString());
		}
		return false;
	}

	public boolean chat() {
		// Looks up by name() rather than toString() as the other methods do; the two agree only if
		// Domain leaves toString unchanged.
		final UserRole roleTrader = findRole(Domain.Trader.name());
		if (roleTrader != null) {
			return roleTrader.propertyTrue(DxProperty.chat.name());
		}
		final UserRole roleBroker = findRole(Domain.Broker.name());
		// Without a Trader role, holding any Broker role grants chat, whatever its properties say.
		return roleBroker != null;
	}
}
