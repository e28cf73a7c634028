/*
 * Sorts an auction's markets in place and returns the same list that getAuctionMarkets gave. The
 * comparator is chosen by auction kind: cmb, repo, or a default ordering by security type and
 * maturity. Every comparator first puts priority markets ahead, then breaks ties with shared
 * helpers for maturity, issuer and provincial issuer groups. No state is kept apart from the three
 * stateless static comparators.
 */
package com.zentavia.dx.client.trader.auction.tools;

import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Security;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AuctionMarketSorter {

	/**
	 * Stateless lambdas that delegate to the static comparison methods, so one instance of each is
	 * shared by all calls to sort.
	 */
	private static final Comparator<AuctionMarket> AUCTION_MARKET_CMB = (AuctionMarket am1, AuctionMarket am2) -> cmbComparison(am1, am2);
	private static final Comparator<AuctionMarket> AUCTION_MARKET_MATURITY = (AuctionMarket am1, AuctionMarket am2) -> maturityComparison(am1, am2);
	private static final Comparator<AuctionMarket> AUCTION_MARKET_REPO = (AuctionMarket am1, AuctionMarket am2) -> repoComparison(am1, am2);

	/**
	 * The cmb test comes before the repo test, so an auction flagged as both is sorted with the
	 * cmb comparator.
	 */
	public static List<AuctionMarket> sort(Auction auction) {
		List<AuctionMarket> markets = auction.getAuctionMarkets();

		if (auction.isCmb()) {
			Collections.sort(markets, AUCTION_MARKET_CMB);
		} else if (auction.isRepo()) {
			Collections.sort(markets, AUCTION_MARKET_REPO);
		} else {
			Collections.sort(markets, AUCTION_MARKET_MATURITY);
		}

		return markets;
	}

	/**
	 * After priority, a market whose first security is provincial comes before one whose first
	 * security is not. Between two provincial markets, a cash product comes before a non-cash one,
	 * and otherwise compareProv decides. Two non-provincial markets fall back to
	 * maturityComparison, which repeats the priority check; that check returns 0 again here.
	 */
	private static int cmbComparison(AuctionMarket am1, AuctionMarket am2) {
		int comparison = comparePriority(am1, am2);
		if (comparison != 0) {
			return comparison;
		}
		
		Security sc1 = am1.getProduct().getSecurity1();
		Security sc2 = am2.getProduct().getSecurity1();

		if (sc1.getType().isProv() && sc2.getType().isProv()) {
			if (am1.getProduct().isCash() && am2.getProduct().isCash()) {
				return compareProv(sc1, sc2);
			} else if (am1.getProduct().isCash()) {
				return -1;
			} else if (am2.getProduct().isCash()) {
				return 1;
			} else {
				return compareProv(sc1, sc2);
			}
		} else if (sc1.getType().isProv()) {
			return -1;
		} else if (sc2.getType().isProv()) {
			return 1;
		} else {
			return maturityComparison(am1, am2);
		}
	}

	/**
	 * Compares the products' first securities, and only on a tie compares their second securities.
	 * For example, two products with equal first securities and second maturities 2030 and 2028
	 * order the 2028 one first.
	 */
	private static int maturityComparison(AuctionMarket am1, AuctionMarket am2) {
		int comparison = comparePriority(am1, am2);
		if (comparison != 0) {
			return comparison;
		}
		
		Security sc1 = am1.getProduct().getSecurity1();
		Security sc2 = am2.getProduct().getSecurity1();

		comparison = compareSecurities(sc1, sc2);
		if (comparison == 0) {
			sc1 = am1.getProduct().getSecurity2();
			sc2 = am2.getProduct().getSecurity2();
			comparison = compareSecurities(sc1, sc2);
		}

		return comparison;
	}

	/**
	 * Unlike compareSecurities, a missing first security sorts last here. For two repo securities,
	 * the product alias group decides first, then maturity, then alias in descending order: p2 is
	 * compared to p1, so alias "B" comes before "A".
	 */
	private static int repoComparison(AuctionMarket am1, AuctionMarket am2) {
		int comparison = comparePriority(am1, am2);
		if (comparison != 0) {
			return comparison;
		}
		
		Product p1 = am1.getProduct();
		Product p2 = am2.getProduct();

		Security sc1 = p1.getSecurity1();
		Security sc2 = p2.getSecurity1();

		if (sc1 == null && sc2 == null) {
			return 0;
		} else if (sc1 == null) {
			return 1;
		} else if (sc2 == null) {
			return -1;
		}

		if (sc1.getType().isRepo() && sc2.getType().isRepo()) {
			comparison = compareRepoByName(p1, p2);
			if (comparison != 0) {
				return comparison;
			}
			comparison = compareMaturity(sc1, sc2);
			
			if (comparison != 0) {
				return comparison;
			}
			
			return p2.getAlias().compareTo(p1.getAlias());
		} else {
			return compareMaturity(sc1, sc2);
		}
	}

	/**
	 * Product aliases rank as follows: those containing "GC", then those containing "CMB", then
	 * those without "#", then those with "#". An alias containing both "GC" and "CMB" falls in the
	 * first group. An alias must not be null, or contains throws.
	 */
	private static int compareRepoByName(Product p1, Product p2) {
		boolean gc1 = p1.getAlias().contains("GC");
		boolean gc2 = p2.getAlias().contains("GC");
		boolean cmb1 = p1.getAlias().contains("CMB");
		boolean cmb2 = p2.getAlias().contains("CMB");
		boolean number1 = p1.getAlias().contains("#");
		boolean number2 = p2.getAlias().contains("#");

		if (gc1 && gc2) {
			return 0;
		} else if (gc1) {
			return -1;
		} else if (gc2) {
			return 1;
		}

		if (cmb1 && cmb2) {
			return 0;
		} else if (cmb1) {
			return -1;
		} else if (cmb2) {
			return 1;
		}

		if (number1 && !number2) {
			return 1;
		} else if (!number1 && number2) {
			return -1;
		}

		return 0;
	}

	/**
	 * A missing maturity sorts after any present one. Present maturities use their natural
	 * ascending order.
	 */
	private static int compareMaturity(Security sc1, Security sc2) {
		if (sc1.getMaturity() == null && sc2.getMaturity() == null) {
			return 0;
		} else if (sc1.getMaturity() == null) {
			return 1;
		} else if (sc2.getMaturity() == null) {
			return -1;
		}

		return sc1.getMaturity().compareTo(sc2.getMaturity());
	}

	/**
	 * A null security sorts first here, which places a product with no second security ahead of
	 * one that has a second security. Pairs of the same type family use family-specific rules, and
	 * mixed families go to compareOther.
	 */
	private static int compareSecurities(Security sc1, Security sc2) {
		if (sc1 == null && sc2 == null) {
			return 0;
		} else if (sc1 == null) {
			return -1;
		} else if (sc2 == null) {
			return 1;
		}
		
		if (isCanadaOrTbill(sc1) && isCanadaOrTbill(sc2)) {
			// Treasury bills come before Canada bonds. Among Canada bonds, those with getRrb true
			// come after those without.
			if (sc1.getType().isTBill() && sc2.getType().isCanada()) {
				return -1;
			} else if (sc2.getType().isTBill() && sc1.getType().isCanada()) {
				return 1;
			}

			if (sc2.getType().isCanada() && sc1.getType().isCanada()) {
				if (sc1.getRrb() && !sc2.getRrb()) {
					return 1;
				} else if (!sc1.getRrb() && sc2.getRrb()) {
					return -1;
				}
			}

			int comparison = compareMaturity(sc1, sc2);
			if (comparison != 0) {
				return comparison;
			}

			return compareIssuer(sc1, sc2);
		} else if (sc1.getType().isCorp() && sc2.getType().isCorp()) {
			// Corporate securities are grouped by issuer name before maturity, the reverse of the
			// order used for Canada and treasury bill securities.
			int comparison = compareIssuer(sc1, sc2);
			
			if (comparison != 0) {
				return comparison;
			}
			
			return compareMaturity(sc1, sc2);
		} else if (sc1.getType().isProv() && sc2.getType().isProv()) {
			return compareProv(sc1, sc2);
		} else if (sc1.getType().isRepo() && sc2.getType().isRepo()) {
			int comparison = compareRepoByName(sc1, sc2);
			if (comparison != 0) {
				return comparison;
			}
			comparison = compareMaturity(sc1, sc2);
			if (comparison != 0) {
				return comparison;
			}
			return sc2.getAlias().compareTo(sc1.getAlias());
		} else {
			return compareOther(sc1, sc2);
		}
	}

	/**
	 * A null issuer sorts first. Surrounding whitespace is trimmed, so " ON" and "ON" compare
	 * equal.
	 */
	private static int compareIssuer(Security sc1, Security sc2) {
		if (sc1.getIssuer() == null && sc2.getIssuer() == null) {
			return 0;
		} else if (sc1.getIssuer() == null) {
			return -1;
		} else if (sc2.getIssuer() == null) {
			return 1;
		}
		return sc1.getIssuer().trim().compareTo(sc2.getIssuer().trim());
	}

	/**
	 * True only when both issuers start with "PQ" or "FNQ" after trimming. A null issuer throws in
	 * trimStartsWith.
	 */
	private static boolean isQuebec(Security sc1, Security sc2) {
		boolean pq1 = trimStartsWith(sc1.getIssuer(), "PQ") || trimStartsWith(sc1.getIssuer(), "FNQ");
		boolean pq2 = trimStartsWith(sc2.getIssuer(), "PQ") || trimStartsWith(sc2.getIssuer(), "FNQ");
		return pq1 && pq2;
	}

	// Issuer groups in order: Ontario, western provinces, Quebec, Atlantic provinces, municipalities.
	private static int compareProvByName(Security sc1, Security sc2) {
		boolean on1 = trimStartsWith(sc1.getIssuer(), "ON");
		boolean on2 = trimStartsWith(sc2.getIssuer(), "ON");
		boolean pq1 = trimStartsWith(sc1.getIssuer(), "PQ") || trimStartsWith(sc1.getIssuer(), "FNQ");
		boolean pq2 = trimStartsWith(sc2.getIssuer(), "PQ") || trimStartsWith(sc2.getIssuer(), "FNQ");
		// "BC" counts in this group only when it is not "BCM", so a "BCM" issuer lands in the last
		// group instead.
		boolean left1 = trimStartsWith(sc1.getIssuer(), "ALT") || (trimStartsWith(sc1.getIssuer(), "BC") && !trimStartsWith(sc1.getIssuer(), "BCM"))
				|| trimStartsWith(sc1.getIssuer(), "MAN") || trimStartsWith(sc1.getIssuer(), "SAS");
		boolean left2 = trimStartsWith(sc2.getIssuer(), "ALT") || (trimStartsWith(sc2.getIssuer(), "BC") && !trimStartsWith(sc2.getIssuer(), "BCM"))
				|| trimStartsWith(sc2.getIssuer(), "MAN") || trimStartsWith(sc2.getIssuer(), "MAN") || trimStartsWith(sc2.getIssuer(), "SAS");
		boolean right1 = trimStartsWith(sc1.getIssuer(), "NS") || trimStartsWith(sc1.getIssuer(), "NB") || trimStartsWith(sc1.getIssuer(), "NF")
				|| trimStartsWith(sc1.getIssuer(), "PEI");
		boolean right2 = trimStartsWith(sc2.getIssuer(), "NS") || trimStartsWith(sc2.getIssuer(), "NB") || trimStartsWith(sc2.getIssuer(), "NF")
				|| trimStartsWith(sc2.getIssuer(), "PEI");
		boolean muni1 = trimStartsWith(sc1.getIssuer(), "TOR") || trimStartsWith(sc1.getIssuer(), "BCM") || trimStartsWith(sc1.getIssuer(), "MTL");
		boolean muni2 = trimStartsWith(sc2.getIssuer(), "TOR") || trimStartsWith(sc2.getIssuer(), "BCM") || trimStartsWith(sc2.getIssuer(), "MTL");

		// Groups are tested in a fixed sequence, so an issuer matching prefixes of several groups
		// takes the earliest group that matches.
		if (on1 && on2) {
			return 0;
		} else if (on1) {
			return -1;
		} else if (!on1 && on2) {
			return 1;
		}

		if (left1 && left2) {
			return 0;
		} else if (left1 && !left2) {
			return -1;
		} else if (!left1 && left2) {
			return 1;
		}

		if (pq1 && pq2) {
			return 0;
		} else if (pq1 && !pq2) {
			return -1;
		} else if (!pq1 && pq2) {
			return 1;
		}

		if (right1 && right2) {
			return 0;
		} else if (right1 && !right2) {
			return -1;
		} else if (!right1 && right2) {
			return 1;
		}

		if (muni1 && muni2) {
			return 0;
		} else if (muni1 && !muni2) {
			return -1;
		} else if (!muni1 && muni2) {
			return 1;
		}

		// Issuers matching no group tie here, leaving compareProv to order them by issuer name and
		// maturity.
		return 0;
	}

	/**
	 * The text must not be null. Only leading and trailing whitespace is ignored, and the match is
	 * case-sensitive.
	 */
	private static boolean trimStartsWith(String text, String sequence) {
		return text.trim().startsWith(sequence);
	}

	/**
	 * Orders provincial securities by issuer group, then by trimmed issuer name, then by maturity.
	 */
	private static int compareProv(Security sc1, Security sc2) {
		int comparison = compareProvByName(sc1, sc2);
		
		if (comparison != 0) {
			return comparison;
		}

		comparison = compareIssuer(sc1, sc2);
		
		// Two Quebec issuers are ordered by maturity only
		if (comparison != 0 && !isQuebec(sc1, sc2)) {
			return comparison;
		}

		return compareMaturity(sc1, sc2);
	}

	/**
	 * Unlike the Product overload, the first group here requires both "GC" and "CMB" in the alias.
	 * There is no separate "CMB" group; an alias without "#" then comes before one with "#".
	 */
	private static int compareRepoByName(Security sc1, Security sc2) {
		boolean gc1 = sc1.getAlias().contains("GC") && sc1.getAlias().contains("CMB");
		boolean gc2 = sc2.getAlias().contains("GC") && sc2.getAlias().contains("CMB");
		boolean number1 = sc1.getAlias().contains("#");
		boolean number2 = sc2.getAlias().contains("#");

		if (gc1 && gc2) {
			return 0;
		} else if (gc1 && !gc2) {
			return -1;
		} else if (!gc1 && gc2) {
			return 1;
		}

		if (number1 && !number2) {
			return 1;
		} else if (!number1 && number2) {
			return -1;
		}

		return 0;
	}

	/**
	 * Across different type families, the resulting order is: types not listed here, then repo,
	 * then provincial, then Canada or treasury bill last. Two securities outside those families
	 * are compared by maturity.
	 */
	private static int compareOther(Security sc1, Security sc2) {
		if (isCanadaOrTbill(sc1)) {
			return 1;
		} else if (isCanadaOrTbill(sc2)) {
			return -1;
		}

		if (sc1.getType().isProv()) {
			return 1;
		} else if (sc2.getType().isProv()) {
			return -1;
		}

		if (sc1.getType().isRepo()) {
			return 1;
		} else if (sc2.getType().isRepo()) {
			return -1;
		}

		return compareMaturity(sc1, sc2);
	}

	/**
	 * Null-safe: a null security counts as neither type.
	 */
	private static boolean isCanadaOrTbill(Security sc) {
		return sc != null && (sc.getType().isCanada() || sc.getType().isTBill());
	}
	
	/**
	 * A market with priority set comes before one without it. Two markets with equal priority
	 * flags tie and go on to the caller's further rules.
	 */
	private static int comparePriority(AuctionMarket am1, AuctionMarket am2) {
		if (am1.getPriority() && !am2.getPriority()) {
			return -1;
		}
		else if (!am1.getPriority() && am2.getPriority()) {
			return 1;
		}
		
		return 0;
	}
	
}
