// Stand-in for the trading server: the seed (users, products, views, ...) it starts from.
package stubs.server;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigValue;
import com.zentavia.comm.dto.UserProperty;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.htx.common.dto.AuctionFlashing;
import com.zentavia.htx.common.dto.AuctionGroup;
import com.zentavia.htx.common.dto.BlockMarket;
import com.zentavia.htx.common.dto.Holiday;
import com.zentavia.htx.common.dto.MarketState;
import com.zentavia.htx.common.dto.Participant;
import com.zentavia.htx.common.dto.PasswordChange;
import com.zentavia.htx.common.dto.Product;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.ProductType;
import com.zentavia.htx.common.dto.Role;
import com.zentavia.htx.common.dto.Security;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.htx.common.dto.Team;
import com.zentavia.htx.common.dto.User;
import com.zentavia.htx.common.dto.UserRole;
import com.zentavia.util.CommonUtil;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the HOCON seed into wire objects. Products, securities and the rest stay as read; only the
 * accounts (password, role properties) change while the server runs.
 */
final class Seed {

	/** A user that can log in, with one property map per role name. */
	static final class Account {
		long id_;
		String username_;
		String passwordMd5_;
		String firstName_;
		String lastName_;
		String email_;
		PasswordChange askPasswordChange_ = PasswordChange.None;
		Participant participant_;
		Team team_;
		final Map<String, Map<String, String>> roles_ = new LinkedHashMap<>();

		/** A fresh wire user without the password; roles carry their properties. */
		synchronized User toWire() {
			User user = new User();
			user.setId(id_);
			user.setUsername(username_);
			user.setFirstName(firstName_);
			user.setLastName(lastName_);
			user.setEmail(email_);
			user.setAskPasswordChange(askPasswordChange_);
			user.setOnline(false);
			Set<UserRole> userRoles = new HashSet<>();
			long roleId = id_ * 10;
			for (Map.Entry<String, Map<String, String>> roleEntry : roles_.entrySet()) {
				Role role = new Role();
				role.setId(++roleId);
				role.setName(roleEntry.getKey());
				UserRole userRole = new UserRole();
				userRole.setId(roleId);
				userRole.setRole(role);
				userRole.setUser(user);
				userRole.setParticipant(participant_);
				userRole.setTeam(team_);
				Set<UserProperty> properties = new HashSet<>();
				long propertyId = roleId * 100;
				for (Map.Entry<String, String> property : roleEntry.getValue().entrySet()) {
					UserProperty up = new UserProperty();
					up.setId(++propertyId);
					up.setKey(property.getKey());
					up.setValue(property.getValue());
					up.setType(ValueType.String);
					properties.add(up);
				}
				userRole.setUserProfiles(properties);
				userRoles.add(userRole);
			}
			user.setUserRoles(userRoles);
			return user;
		}

		synchronized boolean checkPassword(String md5) {
			return md5 != null && md5.equalsIgnoreCase(passwordMd5_);
		}

		synchronized void setPassword(String md5, PasswordChange askPasswordChange) {
			if (md5 != null) {
				passwordMd5_ = md5;
			}
			if (askPasswordChange != null) {
				askPasswordChange_ = askPasswordChange;
			}
		}

		/** Stores the property in the role; false when the user has no such role. */
		synchronized boolean setProperty(String role, String key, String value) {
			Map<String, String> properties = roles_.get(role);
			if (properties == null) {
				return false;
			}
			properties.put(key, value);
			return true;
		}

		synchronized boolean removeProperty(String role, String key) {
			Map<String, String> properties = roles_.get(role);
			return properties != null && properties.remove(key) != null;
		}

		synchronized boolean hasRole(String name) {
			return roles_.containsKey(name);
		}

		synchronized String property(String role, String key) {
			Map<String, String> properties = roles_.get(role);
			return properties == null ? null : properties.get(key);
		}

		String tradeCode() {
			return participant_ != null ? participant_.getCode() : username_.toUpperCase();
		}
	}

	static final class View {
		long id_;
		String name_;
		boolean electronic_;
		final List<Long> productIds_ = new ArrayList<>();
	}

	static final class Group {
		long id_;
		String name_;
		final List<Long> viewIds_ = new ArrayList<>();
	}

	static final class AuctionDef {
		long id_;
		String title_;
		AuctionGroup group_;
		AuctionFlashing flash_;
		Date start_;
		long durationMinutes_;
		int previewSeconds_;
		/** Auction market id, product id, price, size. */
		final List<Object[]> markets_ = new ArrayList<>();
	}

	int flashSeconds_;
	final Map<String, Account> accounts_ = new LinkedHashMap<>();
	final Map<Long, Participant> participants_ = new LinkedHashMap<>();
	final Set<Long> acceptanceParticipants_ = new HashSet<>();
	/** Commission per participant id; 0 for those the seed gives none. */
	final Map<Long, Double> commissions_ = new LinkedHashMap<>();
	final Map<Long, Team> teams_ = new LinkedHashMap<>();
	final Map<String, Security> securities_ = new LinkedHashMap<>();
	final Map<Long, Product> products_ = new LinkedHashMap<>();
	final Map<Long, Double> closingPrices_ = new LinkedHashMap<>();
	/** The collateral product of each repo product, whose price a repo trade opens at. */
	final Map<Long, Long> collaterals_ = new LinkedHashMap<>();
	final List<View> views_ = new ArrayList<>();
	final List<Group> groups_ = new ArrayList<>();
	final List<Holiday> holidays_ = new ArrayList<>();
	String blockBookGroup_;
	final Map<Long, BlockMarket> blockMarkets_ = new LinkedHashMap<>();
	AuctionDef auction_;

	/** A null file reads seed.conf from the classpath. */
	static Seed load(String file, Date start) {
		Config config = file == null ? ConfigFactory.parseResources("seed.conf") : ConfigFactory.parseFile(new File(file));
		config = config.resolve();
		if (config.isEmpty()) {
			throw new IllegalArgumentException("Empty or missing seed " + (file == null ? "seed.conf" : file));
		}
		Seed seed = new Seed();
		seed.read(config, start);
		return seed;
	}

	private void read(Config c, Date start) {
		flashSeconds_ = c.hasPath("flashSeconds") ? c.getInt("flashSeconds") : 5;
		for (Config p : c.getConfigList("participants")) {
			Participant participant = new Participant();
			participant.setId(p.getLong("id"));
			participant.setCode(p.getString("code"));
			participant.setName(p.getString("name"));
			participants_.put(participant.getId(), participant);
			if (p.hasPath("acceptance") && p.getBoolean("acceptance")) {
				acceptanceParticipants_.add(participant.getId());
			}
			commissions_.put(participant.getId(), p.hasPath("commission") ? p.getDouble("commission") : 0.0);
		}
		for (Config t : c.getConfigList("teams")) {
			Team team = new Team();
			team.setId(t.getLong("id"));
			team.setName(t.getString("name"));
			teams_.put(team.getId(), team);
		}
		for (Config u : c.getConfigList("users")) {
			Account account = new Account();
			account.id_ = u.getLong("id");
			account.username_ = u.getString("username");
			account.passwordMd5_ = CommonUtil.md5(u.getString("password"));
			account.firstName_ = optString(u, "firstName", account.username_);
			account.lastName_ = optString(u, "lastName", "");
			account.email_ = optString(u, "email", null);
			account.askPasswordChange_ = PasswordChange.valueOf(optString(u, "askPasswordChange", "None"));
			if (u.hasPath("participant")) {
				account.participant_ = require(participants_, u.getLong("participant"), "participant");
			}
			if (u.hasPath("team")) {
				account.team_ = require(teams_, u.getLong("team"), "team");
			}
			Config roles = u.getConfig("roles");
			for (String role : roles.root().keySet()) {
				Map<String, String> properties = new LinkedHashMap<>();
				for (Map.Entry<String, ConfigValue> property : roles.getConfig(role).root().entrySet()) {
					// null takes a property out of a shared role block
					if (property.getValue().unwrapped() == null) {
						continue;
					}
					properties.put(property.getKey(), String.valueOf(property.getValue().unwrapped()));
				}
				account.roles_.put(role, properties);
			}
			accounts_.put(account.username_, account);
		}
		for (Config s : c.getConfigList("securities")) {
			Security security = new Security();
			security.setCode(s.getString("code"));
			security.setAlias(optString(s, "alias", s.getString("code")));
			security.setCusip(s.getString("cusip"));
			security.setDescription(optString(s, "description", s.getString("code")));
			security.setType(SecurityType.valueOf(s.getString("type")));
			security.setCoupon(s.getDouble("coupon"));
			security.setMaturity(date(s.getString("maturity")));
			if (s.hasPath("issue")) {
				security.setIssue(date(s.getString("issue")));
			}
			security.setIssuer(optString(s, "issuer", null));
			security.setBenchmark(s.hasPath("benchmark") && s.getBoolean("benchmark"));
			securities_.put(security.getCode(), security);
		}
		for (Config p : c.getConfigList("products")) {
			Product product = new Product();
			product.setId(p.getLong("id"));
			product.setAlias(p.getString("alias"));
			product.setSpeechName(optString(p, "speechName", p.getString("alias")));
			product.setType(ProductType.valueOf(p.getString("type")));
			product.setUnit(ProductTradeUnit.valueOf(p.getString("unit")));
			List<Security> legs = new ArrayList<>();
			for (String code : p.getStringList("securities")) {
				legs.add(require(securities_, code, "security"));
			}
			product.setSecurities(legs);
			product.setProducts(new ArrayList<>());
			product.setElectronic(!p.hasPath("electronic") || p.getBoolean("electronic"));
			product.setActive(!p.hasPath("active") || p.getBoolean("active"));
			product.setDefaultQty(p.getDouble("defaultQty"));
			product.setMinimumQty(p.getDouble("minimumQty"));
			product.setTick(p.getDouble("tick"));
			product.setConversionFactor(1.0);
			products_.put(product.getId(), product);
			if (p.hasPath("closingPrice")) {
				closingPrices_.put(product.getId(), p.getDouble("closingPrice"));
			}
			if (legs.get(0).getType().isRepo()) {
				collaterals_.put(product.getId(), require(products_, p.getLong("collateral"), "product").getId());
			}
		}
		for (Config v : c.getConfigList("marketViews")) {
			View view = new View();
			view.id_ = v.getLong("id");
			view.name_ = v.getString("name");
			view.electronic_ = v.hasPath("electronic") && v.getBoolean("electronic");
			for (Long id : v.getLongList("products")) {
				require(products_, id, "product");
				view.productIds_.add(id);
			}
			views_.add(view);
		}
		for (Config g : c.getConfigList("userGroups")) {
			Group group = new Group();
			group.id_ = g.getLong("id");
			group.name_ = g.getString("name");
			group.viewIds_.addAll(g.getLongList("marketViews"));
			groups_.add(group);
		}
		int year = LocalDate.now().getYear();
		for (Config h : c.getConfigList("holidays")) {
			String when = h.getString("date");
			// "MM-dd" repeats every year: this year and the next are listed
			List<String> dates = when.length() == 5 ? List.of(year + "-" + when, (year + 1) + "-" + when) : List.of(when);
			for (String d : dates) {
				Holiday holiday = new Holiday();
				holiday.setName(h.getString("name"));
				holiday.setDate(date(d));
				holidays_.add(holiday);
			}
		}
		Config blockBook = c.getConfig("blockBook");
		blockBookGroup_ = blockBook.getString("group");
		for (Config b : blockBook.getConfigList("markets")) {
			BlockMarket market = new BlockMarket();
			market.setId(b.getLong("id"));
			market.setProductId(require(products_, b.getLong("product"), "product").getId());
			market.setState(MarketState.OPEN);
			market.setMinQty(b.getDouble("minQty"));
			market.setIncrement(b.getInt("increment"));
			market.setSticky(b.hasPath("sticky") && b.getBoolean("sticky"));
			blockMarkets_.put(market.getProductId(), market);
		}
		Config a = c.getConfig("auction");
		AuctionDef auction = new AuctionDef();
		auction.id_ = a.getLong("id");
		auction.title_ = a.getString("title");
		auction.group_ = new AuctionGroup(a.getString("group"));
		auction.flash_ = AuctionFlashing.valueOf(a.getString("flashPrices"));
		// starts on a whole minute, the clients count down to it
		long startMillis = start.getTime() + a.getDuration("startsIn").toMillis();
		auction.start_ = new Date((startMillis + 59_999) / 60_000 * 60_000);
		auction.durationMinutes_ = a.getDuration("duration").toMinutes();
		auction.previewSeconds_ = (int) a.getDuration("preview").getSeconds();
		for (Config m : a.getConfigList("markets")) {
			require(products_, m.getLong("product"), "product");
			auction.markets_.add(new Object[] {m.getLong("id"), m.getLong("product"), m.getDouble("price"), m.getDouble("size")});
		}
		auction_ = auction;
	}

	Account account(String username) {
		return username == null ? null : accounts_.get(username);
	}

	private static String optString(Config c, String path, String fallback) {
		return c.hasPath(path) ? c.getString(path) : fallback;
	}

	private static Date date(String isoDate) {
		return Date.from(LocalDate.parse(isoDate).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	private static <K, V> V require(Map<K, V> map, K key, String what) {
		V value = map.get(key);
		if (value == null) {
			throw new IllegalArgumentException("Seed names an unknown " + what + " " + key);
		}
		return value;
	}
}
