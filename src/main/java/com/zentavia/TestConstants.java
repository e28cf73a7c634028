/*
 * Supplies fixed test data: product identifiers for single bonds, for rolls with their two leg
 * products, and for boxes, plus a small directory of test organizations, participants, users and
 * coverage codes. The enums form a chain in which each coverage code points to one user, each user
 * to one participant and each participant to one organization. getOrgCode walks that chain upward
 * from a user name. getTradeCode searches it from the coverage side to turn a user name into a
 * trade code.
 */
package com.zentavia;

public class TestConstants {
    
    public static final long TEST_NEW_PRODUCT_ID = 18888L;
    public static final long TEST_PRODUCT_ID     = 7L;
    public static final long TEST_PRODUCT_ID_FUTURE = 10;
    public static final String TEST_TRADER_NAME = "unknown";
    public static final String TEST_BROKER_NAME = "testbroker";
    /**
     * This matches the name of a TestCoverage constant, so it is one of the codes getTradeCode can
     * return.
     */
    public static final String TEST_TRADE_CODE = "UN";

    /**
     * Each roll is given as its own product id followed by the ids of its first and second legs.
     */
    public static final long ROLL_PRODUCT_ID = 12887;
    public static final long ROLL_LEG1_PID = 12254;
    public static final long ROLL_LEG2_PID = 12881;
    
    public static final long BOX_PROV_PRODUCT_ID = 104;
    public static final long BOX_CMB_PRODUCT_ID = 105;

    public static final long ROLL_CMB_ID = 19061;
    public static final long ROLL_CMB_LEG1_ID = 13806;
    public static final long ROLL_CMB_LEG2_ID = 20071;

    public static final long ROLL_PROV_ID = 15472;
    public static final long ROLL_PROV_LEG1_ID = 15471;
    public static final long ROLL_PROV_LEG2_ID = 14999;
    
    public static final long[] TEST_PRODUCTS = new long[] {11255, 5518, 11686, 12167, 12518, 933, 11534, 5920};
    /**
     * Holds the same id as GOOD_PRODUCT_ID; FIVE_YEAR_BOND repeats the last entry of
     * TEST_PRODUCTS.
     */
    public static final long DUMMY_BOND_PRODUCT = 11467;
    public static final long FIVE_YEAR_BOND = 5920;
    public static final long GOOD_PRODUCT_ID = 11467;
    public static final long NOT_ACTIVE_PRODUCT_ID = 118;
    
    public static final String VICTOR_CODE = "VC";
    public static final String VICTOR_ORG = "VCORG";

	public static final long NEW_ENTRY_BOND_ID = 19926;
	
	public static final long EXPIRING_BOND_ID = 17447;
	
	public static final String FIRST_WORD_TO_COME_TO_MIND = "plum";

	public static enum TestOrganization {
		NT, BL, DS, MY, NB, ML, DE, CG, RC, SU,
		AA, BB, CC, DD, EE, FF, GG, HH, JJ, KK, XX, YY;
	}
	
	/**
	 * Several participants may share one organization; NBT and NBC both map to NB.
	 */
	public static enum TestParticipant {
		NTT(TestOrganization.NT),
		BLT(TestOrganization.BL),
		DST(TestOrganization.DS),
		MYT(TestOrganization.MY),
		NBT(TestOrganization.NB),
		MLT(TestOrganization.ML),
		AAA(TestOrganization.AA),
		BBB(TestOrganization.BB),
		CCC(TestOrganization.CC),
		DDD(TestOrganization.DD),
		EEE(TestOrganization.EE),
		FFF(TestOrganization.FF),
		GGG(TestOrganization.GG),
		HHH(TestOrganization.HH),
		XXX(TestOrganization.XX),
		YYY(TestOrganization.YY),
		JJJ(TestOrganization.JJ),
		KKK(TestOrganization.KK),
		DET(TestOrganization.DE),
		NBC(TestOrganization.NB),
		CGM(TestOrganization.CG),
		RCT(TestOrganization.RC),
		SUN(TestOrganization.SU);

		private TestOrganization organization_;

		private TestParticipant(TestOrganization organization) {
			organization_ = organization;
		}

		public TestOrganization getOrganization() {
			return organization_;
		}
	}

	/**
	 * Each user belongs to exactly one participant, while a participant can have several users:
	 * AAA has three and DST has two.
	 */
	public static enum TestUser {
		albert(TestParticipant.AAA),
		aldo(TestParticipant.AAA),
		andrew(TestParticipant.AAA),
		bob(TestParticipant.BBB),
		bill(TestParticipant.BBB),
		collin(TestParticipant.CCC),
		charlie(TestParticipant.CCC),
		diana(TestParticipant.DDD),
		ellen(TestParticipant.EEE),
		frank(TestParticipant.FFF),
		gus(TestParticipant.GGG),
		harris(TestParticipant.HHH),
		joe(TestParticipant.JJJ),
		kevin(TestParticipant.KKK),
		xavier(TestParticipant.XXX),
		yolanda(TestParticipant.YYY),

		fnastos(TestParticipant.NTT),
		nchan(TestParticipant.BLT),
		tsutter(TestParticipant.DST),
		jbyrd(TestParticipant.DST),
		kneville(TestParticipant.MYT),
		rkeys(TestParticipant.NBT),
		amichalak(TestParticipant.MLT),
		alaidlaw(TestParticipant.NBC),
		jhebert(TestParticipant.DET),
		jlessard(TestParticipant.CGM),
		rce1(TestParticipant.RCT),
		dfeldman(TestParticipant.SUN);

		private TestParticipant participant_;

		private TestUser(TestParticipant participant) {
			participant_ = participant;
		}

		public TestParticipant getParticipant() {
			return participant_;
		}
	}

	/**
	 * Every TestUser appears in exactly one entry here, so getTradeCode finds at most one match
	 * per name.
	 */
	public static enum TestCoverage {
		A(TestUser.albert),
		AA(TestUser.aldo),
		AB(TestUser.andrew),
		
		B(TestUser.bob),
		BB(TestUser.bill),
		
		C(TestUser.collin),
		CC(TestUser.charlie),
		
		D(TestUser.diana),
		E(TestUser.ellen),
		F(TestUser.frank),
		G(TestUser.gus),
		H(TestUser.harris),
		J(TestUser.joe),
		K(TestUser.kevin),
		X(TestUser.xavier),
		Y(TestUser.yolanda),
		
		AF(TestUser.fnastos),
		AC(TestUser.nchan),
		MU(TestUser.tsutter),
		MB(TestUser.jbyrd),
		CH(TestUser.kneville),
		FZ(TestUser.rkeys),
		JH(TestUser.amichalak),
		XS(TestUser.jhebert),
		UN(TestUser.alaidlaw),
		QZ(TestUser.jlessard),
		RW(TestUser.rce1),
		RT(TestUser.dfeldman);

		private TestUser trader_;

		private TestCoverage(TestUser trader) {
			trader_ = trader;
		}

		public TestUser getTrader() {
			return trader_;
		}
	}

	/**
	 * Compares the name with each TestUser constant name, case-sensitively, and returns the name
	 * of that user's organization; for example, bob leads to BBB and then to BB, giving "BB". An
	 * unknown name gives null, and a null username throws NullPointerException because equals is
	 * called on it.
	 */
	public static String getOrgCode(String username) {
		for (TestUser current : TestUser.values()) {
			if (username.equals(current.name())) {
				return current.getParticipant().getOrganization().name();
			}
		}
		return null;
	}

	/**
	 * Returns the name of the TestCoverage entry whose user is named username, so bob gives B.
	 * Because equals is called on the enum name, a null username yields null rather than an
	 * exception, and so does any unknown name.
	 */
	public static String getTradeCode(String username) {
		for (TestCoverage testCoverage : TestCoverage.values()) {
			if (testCoverage.getTrader().name().equals(username)) {
				return testCoverage.name();
			}
		}
		return null;
	}
}
