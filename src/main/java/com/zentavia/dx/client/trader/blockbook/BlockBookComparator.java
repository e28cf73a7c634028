/*
 * Orders block-book table rows, using one ranking for every column, so the sort is the same
 * whichever column is chosen. Rows whose product isCMB come first, then repo products, then all
 * others, and each group has its own comparison. Ties in every group fall back to product id. The
 * group comparisons work on the product's first security, and maturityComparison also uses the
 * second. The static helpers stack tie-breaks in a fixed order: issuer-prefix rank, issuer text,
 * maturity, then alias.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Security;

import java.util.Comparator;

public class BlockBookComparator extends ZentaviaTableComparator<BlockMarket>
{
    public BlockBookComparator(BlockBookLabels labels)
    {
        super(labels, BlockBookColumns.COLUMNS);

        // The three-way split runs in a fixed order. The CMB test comes before the repo test, so a
        // product that is both CMB and repo is ranked as CMB. Each group's own zero result drops
        // through to product id, which keeps equal-ranking rows in a stable order.
        Comparator<BlockMarket> comparator = (entry1, entry2) ->
        {
            if (entry1.getProduct().isCMB() && !entry2.getProduct().isCMB())
                return -1;

            if (!entry1.getProduct().isCMB() && entry2.getProduct().isCMB())
                return 1;

            if (entry1.getProduct().isCMB() && entry2.getProduct().isCMB())
            {
                int result = cmbComparison(entry1, entry2);
                if (result == 0)
                    return entry1.getProductId().compareTo(entry2.getProductId());
                return result;
            }

            if (entry1.getProduct().isRepo() && !entry2.getProduct().isRepo())
                return -1;

            if (!entry1.getProduct().isRepo() && entry2.getProduct().isRepo())
                return 1;

            if (entry1.getProduct().isRepo() && entry2.getProduct().isRepo())
            {
                int result = repoComparison(entry1, entry2);
                if (result == 0)
                    return entry1.getProductId().compareTo(entry2.getProductId());
                return result;
            }

            int result = maturityComparison(entry1, entry2);
            if (result == 0)
                return entry1.getProductId().compareTo(entry2.getProductId());
            return result;
        };

        // Every slot of the inherited comparators_ array gets the same comparator, so the row
        // order does not depend on the column index.
        for (int i = 0; i < columns_.length; i++)
            comparators_[i] = comparator;
    }

    /**
     * Both products must have a non-null first security, because getType is called without a
     * check. Provincial securities rank before non-provincial ones. Within provincials, a cash
     * product sorts ahead of a non-cash one, and two cash or two non-cash products go to
     * compareProv. Two non-provincial securities go to maturityComparison.
     */
    public static int cmbComparison(BlockMarket entry1, BlockMarket entry2)
    {
        Security sc1 = entry1.getProduct().getSecurity1();
        Security sc2 = entry2.getProduct().getSecurity1();

        if (sc1.getType().isProv() && sc2.getType().isProv())
        {
            if (entry1.getProduct().isCash() && entry2.getProduct().isCash())
                return compareProv(sc1, sc2);

            if (entry1.getProduct().isCash())
                return -1;

            if (entry2.getProduct().isCash())
                return 1;

            return compareProv(sc1, sc2);
        }

        if (sc1.getType().isProv())
            return -1;

        if (sc2.getType().isProv())
            return 1;

        return maturityComparison(entry1, entry2);
    }

    /**
     * A missing first security sorts after a present one, and two missing ones are equal. Two
     * repo-type securities compare by alias rank, then maturity, then alias in reverse order. For
     * example, aliases "X1" and "X2" give "X2".compareTo("X1") > 0, so X2 sorts first. Mixed or
     * non-repo types compare by maturity only.
     */
    private static int repoComparison(BlockMarket entry1, BlockMarket entry2)
    {
        Product p1 = entry1.getProduct();
        Product p2 = entry2.getProduct();

        Security sc1 = p1.getSecurity1();
        Security sc2 = p2.getSecurity1();

        if (sc1 == null && sc2 == null)
            return 0;

        if (sc1 == null)
            return 1;

        if (sc2 == null)
            return -1;

        if (sc1.getType().isRepo() && sc2.getType().isRepo())
        {
            int comparison = compareRepoByName(p1, p2);
            if (comparison != 0)
                return comparison;

            comparison = compareMaturity(sc1, sc2);
            if (comparison != 0)
                return comparison;

            return p2.getAlias().compareTo(p1.getAlias());
        }
        return compareMaturity(sc1, sc2);
    }

    /**
     * If both issuers pass isQuebec, a difference in issuer text is ignored and maturity decides.
     * So "PQ" and "FNQ" bonds interleave by maturity instead of grouping by issuer.
     */
    private static int compareProv(Security sc1, Security sc2)
    {
        int comparison = compareProvByName(sc1, sc2);
        if (comparison != 0)
            return comparison;

        comparison = compareIssuer(sc1, sc2);
        if (comparison != 0 && !isQuebec(sc1, sc2))
            return comparison;

        return compareMaturity(sc1, sc2);
    }

    /**
     * Ranks each trimmed issuer into tiers by case-sensitive prefix: ON first, then
     * ALT/BC/MAN/SAS, then PQ/FNQ, then NS/NB/NF/PEI, then TOR/BCM/MTL. Issuers that match no tier
     * come last. Two issuers in the same tier return 0, which leaves the finer order to the
     * caller.
     */
    private static int compareProvByName(Security sc1, Security sc2)
    {
        boolean on1 = trimStartsWith(sc1.getIssuer(), "ON");
        boolean on2 = trimStartsWith(sc2.getIssuer(), "ON");

        boolean pq1 = trimStartsWith(sc1.getIssuer(), "PQ") || trimStartsWith(sc1.getIssuer(), "FNQ");
        boolean pq2 = trimStartsWith(sc2.getIssuer(), "PQ") || trimStartsWith(sc2.getIssuer(), "FNQ");

        // BCM is excluded here so it lands in the TOR/BCM/MTL tier. For "BCM", startsWith("BC") is
        // true but !startsWith("BCM") is false, so the BC clause fails.
        boolean left1 = trimStartsWith(sc1.getIssuer(), "ALT") || trimStartsWith(sc1.getIssuer(), "BC") && !trimStartsWith(sc1.getIssuer(), "BCM") || trimStartsWith(sc1.getIssuer(), "MAN") || trimStartsWith(sc1.getIssuer(), "SAS");
        boolean left2 = trimStartsWith(sc2.getIssuer(), "ALT") || trimStartsWith(sc2.getIssuer(), "BC") && !trimStartsWith(sc2.getIssuer(), "BCM") || trimStartsWith(sc2.getIssuer(), "MAN") || trimStartsWith(sc2.getIssuer(), "MAN") || trimStartsWith(sc2.getIssuer(), "SAS");

        boolean right1 = trimStartsWith(sc1.getIssuer(), "NS") || trimStartsWith(sc1.getIssuer(), "NB") || trimStartsWith(sc1.getIssuer(), "NF") || trimStartsWith(sc1.getIssuer(), "PEI");
        boolean right2 = trimStartsWith(sc2.getIssuer(), "NS") || trimStartsWith(sc2.getIssuer(), "NB") || trimStartsWith(sc2.getIssuer(), "NF") || trimStartsWith(sc2.getIssuer(), "PEI");

        boolean muni1 = trimStartsWith(sc1.getIssuer(), "TOR") || trimStartsWith(sc1.getIssuer(), "BCM") || trimStartsWith(sc1.getIssuer(), "MTL");
        boolean muni2 = trimStartsWith(sc2.getIssuer(), "TOR") || trimStartsWith(sc2.getIssuer(), "BCM") || trimStartsWith(sc2.getIssuer(), "MTL");

        if (on1 && on2)
            return 0;

        // Both-ON was handled just above, so on1 here means only the first issuer is ON.
        if (on1)
            return -1;
        else if (!on1 && on2)
            return 1;

        if (left1 && left2)
            return 0;

        if (left1 && !left2)
            return -1;
        else if (!left1 && left2)
            return 1;

        if (pq1 && pq2)
            return 0;

        if (pq1 && !pq2)
            return -1;
        else if (!pq1 && pq2)
            return 1;

        if (right1 && right2)
            return 0;

        if (right1 && !right2)
            return -1;
        else if (!right1 && right2)
            return 1;

        if (muni1 && muni2)
            return 0;

        if (muni1 && !muni2)
            return -1;
        else if (!muni1 && muni2)
            return 1;

        return 0;
    }

    /**
     * A null text never matches, and the comparison is case-sensitive after trimming.
     */
    private static boolean trimStartsWith(String text, String sequence)
    {
        if (text == null)
            return false;
        else
            return text.trim().startsWith(sequence);
    }

    /**
     * A null issuer sorts before a present one, the reverse of compareMaturity. Otherwise trimmed
     * issuers compare lexicographically and case-sensitively.
     */
    private static int compareIssuer(Security sc1, Security sc2)
    {
        if (sc1.getIssuer() == null && sc2.getIssuer() == null)
            return 0;

        if (sc1.getIssuer() == null)
            return -1;

        if (sc2.getIssuer() == null)
            return 1;
        else
            return sc1.getIssuer().trim().compareTo(sc2.getIssuer().trim());
    }

    /**
     * A null maturity sorts after a dated one.
     */
    private static int compareMaturity(Security sc1, Security sc2)
    {
        if (sc1.getMaturity() == null && sc2.getMaturity() == null)
            return 0;

        if (sc1.getMaturity() == null)
            return 1;

        if (sc2.getMaturity() == null)
            return -1;
        else
            return sc1.getMaturity().compareTo(sc2.getMaturity());
    }

    /**
     * The second securities are consulted only when the first ones tie. compareSecurities puts a
     * null security first, so on an equal first leg a product without a second security ranks
     * ahead.
     */
    private static int maturityComparison(BlockMarket entry1, BlockMarket entry2)
    {
        Security sc1 = entry1.getProduct().getSecurity1();
        Security sc2 = entry2.getProduct().getSecurity1();

        int comparison = compareSecurities(sc1, sc2);

        if (comparison == 0)
        {
            sc1 = entry1.getProduct().getSecurity2();
            sc2 = entry2.getProduct().getSecurity2();
            comparison = compareSecurities(sc1, sc2);
        }

        return comparison;
    }

    /**
     * A null security sorts first. For Canada or T-bill pairs, a T-bill precedes a Canada, and
     * among two Canadas a non-RRB precedes an RRB. Every other Canada/T-bill pairing then falls to
     * maturity and issuer. Corporates compare by issuer, then maturity. Same-type provincials and
     * repos use their own rules, and any other pairing goes to compareOther.
     */
    private static int compareSecurities(Security sc1, Security sc2)
    {
        if (null == sc1 && null == sc2)
            return 0;

        if (null == sc1)
            return -1;

        if (null == sc2)
            return 1;

        if (isCanadaOrTbill(sc1) && isCanadaOrTbill(sc2))
        {
            if (sc1.getType().isTBill() && sc2.getType().isCanada())
                return -1;

            else if (sc2.getType().isTBill() && sc1.getType().isCanada())
                return 1;

            else if (sc2.getType().isCanada() && sc1.getType().isCanada())
            {
                if (sc1.getRrb() && !sc2.getRrb())
                    return 1;
                else if (!sc1.getRrb() && sc2.getRrb())
                    return -1;
            }

            int comparison = compareMaturity(sc1, sc2);

            if (comparison != 0)
                return comparison;

            return compareIssuer(sc1, sc2);
        }

        if (sc1.getType().isCorp() && sc2.getType().isCorp())
        {
            int comparison = compareIssuer(sc1, sc2);
            if (comparison != 0)
                return comparison;

            return compareMaturity(sc1, sc2);
        }

        if (sc1.getType().isProv() && sc2.getType().isProv())
            return compareProv(sc1, sc2);

        if (sc1.getType().isRepo() && sc2.getType().isRepo())
        {
            int comparison = compareRepoByName(sc1, sc2);
            if (comparison != 0)
                return comparison;

            comparison = compareMaturity(sc1, sc2);
            if (comparison != 0)
                return comparison;

            return sc2.getAlias().compareTo(sc1.getAlias());
        }

        return compareOther(sc1, sc2);
    }

    /**
     * Tiers by alias substring: "GC" first, then "CMB", then aliases without "#" before those with
     * "#". Two aliases in the same tier tie, which leaves the order to maturity. Aliases must be
     * non-null.
     */
    private static int compareRepoByName(Product p1, Product p2)
    {
        boolean gc1 = p1.getAlias().contains("GC");
        boolean gc2 = p2.getAlias().contains("GC");

        boolean cmb1 = p1.getAlias().contains("CMB");
        boolean cmb2 = p2.getAlias().contains("CMB");

        boolean number1 = p1.getAlias().contains("#");
        boolean number2 = p2.getAlias().contains("#");

        if (gc1 && gc2)
            return 0;

        if (gc1)
            return -1;

        if (gc2)
            return 1;

        if (cmb1 && cmb2)
            return 0;

        if (cmb1)
            return -1;

        if (cmb2)
            return 1;

        if (number1 && !number2)
            return 1;

        if (!number1 && number2)
            return -1;

        return 0;
    }

    /**
     * Unlike the Product overload, the top tier here needs the alias to contain both "GC" and
     * "CMB", and there is no separate CMB tier.
     */
    private static int compareRepoByName(Security sc1, Security sc2)
    {
        boolean gc1 = sc1.getAlias().contains("GC") && sc1.getAlias().contains("CMB");
        boolean gc2 = sc2.getAlias().contains("GC") && sc2.getAlias().contains("CMB");

        boolean number1 = sc1.getAlias().contains("#");
        boolean number2 = sc2.getAlias().contains("#");

        if (gc1 && gc2)
            return 0;

        if (gc1 && !gc2)
            return -1;

        if (!gc1 && gc2)
            return 1;

        if (number1 && !number2)
            return 1;

        if (!number1 && number2)
            return -1;

        return 0;
    }

    /**
     * Between unlike types, Canadas and T-bills sort last, then provincials, then repos, then
     * corporates, after all other types. Among two other types, order is by maturity.
     */
    private static int compareOther(Security sc1, Security sc2)
    {
        // The ranks are tested in order, checking sc1 before sc2 at each level. So the first rank
        // either side reaches decides, and the other side's type is not examined further.
        if (isCanadaOrTbill(sc1))
            return 1;

        if (isCanadaOrTbill(sc2))
            return -1;

        if (sc1.getType().isProv())
            return 1;

        if (sc2.getType().isProv())
            return -1;

        if (sc1.getType().isRepo())
            return 1;

        if (sc2.getType().isRepo())
            return -1;

        if (sc1.getType().isCorp())
            return 1;

        if (sc2.getType().isCorp())
            return -1;

        return compareMaturity(sc1, sc2);
    }

    /**
     * A null security counts as neither.
     */
    private static boolean isCanadaOrTbill(Security sc)
    {
        return sc != null && (sc.getType().isCanada() || sc.getType().isTBill());
    }

    /**
     * True only when both issuers start with PQ or FNQ. compareProv then lets maturity override
     * issuer text.
     */
    private static boolean isQuebec(Security sc1, Security sc2)
    {
        boolean pq1 = trimStartsWith(sc1.getIssuer(), "PQ") || trimStartsWith(sc1.getIssuer(), "FNQ");
        boolean pq2 = trimStartsWith(sc2.getIssuer(), "PQ") || trimStartsWith(sc2.getIssuer(), "FNQ");

        return pq1 && pq2;
    }
}
