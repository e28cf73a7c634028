/*
 * Derives trading parameters for a product and validates user-entered prices, sizes and shows
 * against them. Quantity rules first use an explicit value on the Product or BlockMarket, and only
 * then fall back to system defaults. Those defaults depend on the first security's type, its CMB,
 * strip and RRB flags, the product kind (cash, roll, basis, box and so on) and the time to
 * maturity from the current clock. The price increment and the price validator branch along the
 * same product categories and share the private roll classifiers, so the two should be changed
 * together. All members are static and the class holds no state beyond the logger and converter.
 */
package com.zentavia.client.business;

import com.zentavia.BusinessConstants;
import com.zentavia.client.comm.CommonDTOToClientObj;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.PriceIncrement;
import com.zentavia.client.model.obj.Product;
import com.zentavia.comm.converter.AutoConverter;
import com.zentavia.htx.common.dto.Security;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DateUtil;
import com.zentavia.util.NumericUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductKnowledge {
    protected static Logger log_ = LoggerFactory.getLogger(ProductKnowledge.class.getName())   ;

    /**
     * Shared converter built from the CommonDTOToClientObj class list; asDTO uses it to map a
     * client Security to the htx Security DTO and casts the result.
     */
    private static AutoConverter converter_=new AutoConverter(
            CommonDTOToClientObj.CLASSES);
    
    public static Security asDTO(com.zentavia.client.model.obj.Security s){
        return (Security)converter_.convert(s);
    }

    /**
     * Returns the minimum order quantity: 1.0 when the product is null, the product's own minimum
     * when set, otherwise the system rule below.
     */
    public static double determineMinimumQty(Product product) {
        if (product==null){
            return 1.0;
        }
        if (product.getMinimumQty()!=null){
            return product.getMinimumQty();
        }
        return determineSystemMinimumQty(product);
    }

    /**
     * System minimum by priority: CMB first, then P type, then basis, then cash by type, then
     * non-RRB Canada rolls. A cash product whose type is not S, T or R falls out of the cash
     * branch into the roll check and then gets 1.0. The product and its first security must be
     * non-null.
     */
    public static double determineSystemMinimumQty(Product product) {//FIXME refactor this nested if-else clause messy
        SecurityType st = product.getSecurity1().getType();
        if (product.getSecurity1().getCmb()) {
            // Months from now to maturity; e.g. a cash CMB maturing in 40 months gives 40 >= 36
            // and returns 2.0, while one maturing in 12 months returns 5.0.
            int diffMon=DateUtil.monthDiff(new Date(), product.getSecurity1().getMaturity());
            if (product.isCash() && diffMon>=36){
                return 2.0;
            }
            return 5.0;
        } else if (st == SecurityType.P) {
            return 2.0;
        } else if (product.isBasis()) {
            return 25.0;
        }else if (product.isCash()) {
            if (st==SecurityType.S){
                return 2.0;
            } else if (st==SecurityType.T) {
               // Cash T securities use the default quantity as their minimum, so a product-level
               // default quantity also sets the minimum here.
               return determineDefaultQty(product);
            } else if (st==SecurityType.R) {
                return 25.0;
            }
        } if (product.isRoll() && st.isCanada() && !product.getSecurity1().getRrb()) {
            return 5.0;
        } 
        return 1.0;
    }
    
    /**
     * Uses the product's default quantity if set, else the system default.
     */
    public static double determineDefaultQty(Product product){
        if (product.getDefaultQty()!= null){
            return product.getDefaultQty();
        }
        return determineSystemDefaultQty(product);
    }
    
    /**
     * Minimum block-book quantity: the block's own minimum if set, otherwise chosen by product
     * kind. Cash is tiered on days to maturity, e.g. 4000 days gives 10.0, 2000 gives 25.0 and
     * 1000 gives 50.0. Products that are not cash, roll or box get 0.0. The block must be non-null
     * and, when no minimum is set, must have a product.
     */
    public static double determineBlockBookQty(BlockMarket block){
        if (block.getMinQty()!=null){
            return block.getMinQty();
        }
        Product product = block.getProduct();
        if(product.isCash()) {
            Date maturity=product.getSecurity1().getMaturity();
            Date now=new Date();
            if (DateHelper.diffDays(now, maturity)>3650){
                return 10.0;
            } else if (DateHelper.diffDays(now, maturity)>1825){
                return 25.0;
            } else {
                return 50.0;
            }
        } else if(product.isRoll()) {
            return 50.0;
        } else if(product.isBox()) {
            return 25.0;
        } else {
            return 0.0;
        }
    }
    
    /**
     * Takes the increment from the block when present and falls back to 5, including when the
     * block itself is null.
     */
    public static int determineBlockBookIncrement(BlockMarket block) {
        if (block!=null && block.getIncrement()!=null){
            return block.getIncrement();
        }
        return 5;
    }
    
    /**
     * System default quantity: strips (5.0) and basis (25.0) take precedence. Then CMB uses the
     * same 36-month split as the minimum rule, then maturity tiers apply for cash S and T, then
     * non-RRB Canada rolls, then a per-type table with 2.0 as the catch-all.
     */
    public static double determineSystemDefaultQty(Product product){
        if (product.getSecurity1().isStrip()) {
            return 5.0;
        } else if (product.isBasis()) {
            return 25.0;
        }

        SecurityType st = product.getSecurity1().getType();
        // Computed before the CMB test because both the CMB rule and the cash tiers use it.
        int diffMon=DateUtil.monthDiff(new Date(), product.getSecurity1().getMaturity());
        if (product.getSecurity1().getCmb()){
            if (product.isCash() && diffMon>=36){
                    return 2.0;
            }
            return 5.0;
        }
        
        // Short-dated cash S or T: under 3 months gives 25.0, 3 to 5 months 10.0, 6 to 11 months
        // 5.0. At 12 months or more it falls through to the type table, where S gives 2.0 and T
        // reaches the catch-all 2.0.
        if (product.getType().isCash() && (st==SecurityType.S || st==SecurityType.T)){
            if (diffMon<3) {
                return 25.0;
            } else if (diffMon<6) {
                return 10.0;
            } else if (diffMon<12) {
                return 5.0;
            }
        }
        
        if (product.isRoll() && st.isCanada() && !product.getSecurity1().getRrb()) {
                return 5.0;
        }
        
        if (st==SecurityType.P) {
            return 2.0;
        } else if (st==SecurityType.Q) {
            return 1.0;
        } else if (st==SecurityType.L) {
            return 1.0;
        } else if (st==SecurityType.S) {
            return 2.0;
        } else if (st==SecurityType.R) {
            return 25.0;
        } else {
            //XXX everything else
            return 2.0;
        }
    }
    
    
    /**
     * Builds the PriceIncrement for a product from the tick size, an order value and the number of
     * decimals shown. In every branch order equals 10 raised to numDecimals; e.g. a future with
     * tick 0.01 yields order 100.0 and 2 decimals.
     */
    public static PriceIncrement getPriceIncrement(Product product){
        // These defaults apply to any product matching no branch, and to any field a branch leaves
        // untouched.
        double inc=BusinessConstants.PRICE_INC_DEFAULT;
        double order=1000.0;
        int numDecimals=3;
        
                
        SecurityType st = product.getSecurity1().getType();

        if (product.isCash()){
            
            if (st == SecurityType.X) {
                inc=BusinessConstants.PRICE_INC_CASH_X_R;
                order=100.0;
                numDecimals=2;
            } else if (st == SecurityType.T) {
                inc=BusinessConstants.PRICE_INC_CASH_T;
                order=1000.0;
                numDecimals=3;
            } else if (st == SecurityType.P) {
                if (product.getSecurity1().getFrn()) {
                    // FRN provincial cash with a maturity under 366 days, by DateUtil.dayDiff
                    // against now, gets the FRN tick; otherwise, including a null maturity, it
                    // gets the half tick.
                    if (product.getSecurity1().getMaturity() != null && DateUtil.dayDiff(product.getSecurity1().getMaturity(), new Date()) < 366) {
                        inc = BusinessConstants.PRICE_INC_CASH_FRN;
                        order=1000.0;
                        numDecimals=3;
                    } else {
                        inc = BusinessConstants.PRICE_INC_CASH_FRN_HALF;
                        order=1000.0;
                        numDecimals=3;
                    }
                } else {
                    // Non-FRN P at 549 days (about 18 months) or less takes the short tick;
                    // maturity is not null-checked on this path.
                    if (DateUtil.dayDiff(product.getSecurity1().getMaturity(), new Date()) <= 549) {
                        //less than 18m
                        inc = BusinessConstants.PRICE_INC_CASH_P_LESS_549;
                    } else{
                        inc = BusinessConstants.PRICE_INC_CASH_P;                   
                    }
                    order=1000.0;
                    numDecimals=3;

                }
            } else if (product.getSecurity1().getMaturity()!=null && DateUtil.dayDiff(product.getSecurity1().getMaturity(), new Date())<=BusinessConstants.PRICE_INC_CASH_DAYS) {
            	// Reached for cash types other than X, T and P whose maturity is within
            	// PRICE_INC_CASH_DAYS. S beyond 365 days keeps the default tick; every other type
            	// takes the under-18-month tick.
            	order=1000.0;
                if (st == SecurityType.S) {
                    if (DateUtil.dayDiff(product.getSecurity1().getMaturity(), new Date()) <= 365 ) {
                        inc = BusinessConstants.PRICE_INC_CASH_LESS_12M;                           
                    } else {
                        //greater than 12 months so the defaults apply
                    }
                } else {//less than 18m
                    inc = BusinessConstants.PRICE_INC_CASH_LESS_18M;
                }
            } else if (st == SecurityType.L) {
                inc=BusinessConstants.PRICE_INC_CASH_L;
                order=100.0;
                numDecimals=2;
            } 
        } else if (product.isRoll()){
            if (isCanadaCMBRoll(product)){
                inc = BusinessConstants.PRICE_INC_ROLL_CANADACMB;
                order=1000.0;
                numDecimals=3;
            } else if (isProvAgainstCanada(product)){
            	order=1000.0;
                inc=BusinessConstants.PRICE_INC_ROLL_PROV_CANADA;
                numDecimals=3;
            } else if (isRRBBreakEvenRoll(product)){
                order=1000.0;
            	inc=BusinessConstants.PRICE_INC_ROLL_RRB_BREAKEVEN;
            	numDecimals=3;
            } else {
            	order=1000.0;
                inc=BusinessConstants.PRICE_INC_ROLL_DEFAULT;
            }
        } else if (product.getType().isFuture()) {
            
            // Futures use the product's own tick when set. Only a tick equal to 0.01 switches to 2
            // decimals; any other tick keeps order 1000 and 3 decimals.
            if ( product.getTick()!=null){
                inc = product.getTick();
                
                if (NumericUtil.equalDecimal(inc, 0.01)){
                    order=100.0;
                    numDecimals=2;
                }
            }
        } else if (product.getType().isStrategy()) {
            inc=BusinessConstants.PRICE_INC_STRATEGY;
            order=100.0;
            numDecimals=2;            
        } else if (product.isBasis()) {
            inc=BusinessConstants.PRICE_INC_BASIS;
            order=10000.0;
            numDecimals=4;            
        } else if (product.isBox()) {
            order=1000.0;
            inc=BusinessConstants.PRICE_INC_BOX_DEFAULT;
        } else if (product.isButterfly()) {
            order=1000.0;
            inc=BusinessConstants.PRICE_INC_BUTTERFLY_DEFAULT;
        }
        
        return new PriceIncrement(inc,order,numDecimals);
    }
    
    /**
     * True for a roll where one leg is a CMB and the other leg's type is Canada, in either order;
     * both legs must be present.
     */
    private static boolean isCanadaCMBRoll(Product product){
        if (!product.isRoll()){
            return false;
        }
        SecurityType st1=product.getSecurity1().getType();
        SecurityType st2=product.getSecurity2().getType();
        if (product.getSecurity1().getCmb()){
            if (st2.isCanada()){
                return true;
            }
        }
        if (product.getSecurity2().getCmb()){
            if (st1.isCanada()){
                return true;
            }
        }
        return false;
        
    }
    
    /**
     * True only when the first leg is provincial and the second is Canada; the reverse order does
     * not match.
     */
    private static boolean isProvAgainstCanada(Product product){
        if (!product.isRoll()){
            return false;
        }
        if (product.getSecurity1().getType().isProv() && product.getSecurity2().getType().isCanada()){
            return true;
        }
        return false;
    }
    
    /**
     * True only when the first leg is an RRB and the second is not.
     */
    private static boolean isRRBBreakEvenRoll(Product product){
        if (!product.isRoll()){
            return false;
        }
        if (product.getSecurity1().getRrb() && !product.getSecurity2().getRrb()){
            return true;
        }
        return false;
    }
    
    /**
     * Checks the price text against the pattern for the product's category and returns the message
     * to show, or null when the price is acceptable. The repo check runs first and on its own, so
     * a repo product that is also cash must pass both checks. The patterns themselves live in
     * BusinessConstants.
     */
    public static String validatePriceIncrement(Product p, String priceStr) {
        com.zentavia.client.model.obj.Security sec = p.getSecurity1();

        if (p.isRepo() && !BusinessConstants.REPO_PRICE_PATTERN.matcher(priceStr).matches()) {
            return "Price must be entered to half a cent for this security (0.005 increments).";
        }

        if (p.isCash()) {
            if (sec.isTBill()) {
                // T-bills maturing in under 198 days use the bill pattern; longer or undated bills
                // use the cash pattern.
                if (sec.getMaturity() != null && DateUtil.dayDiff(sec.getMaturity(), new Date()) < 198) {
                    //bills less than 6.5M use the T-bill price pattern
                    if (!BusinessConstants.TBILL_PRICE_PATTERN.matcher(priceStr).matches()) {
                        return "Price must be entered to half a cent for this security (0.005 increments).";
                    }
                } else {
                    if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                        return "Price must be entered to half a cent for this security (0.005 increments).";
                    }

                }
            } else if (sec.isProv()) {
                if (p.getSecurity1().getFrn()) {
                    if (p.getSecurity1().getMaturity() != null && DateUtil.dayDiff(p.getSecurity1().getMaturity(), new Date()) < 366) {
                        if (!BusinessConstants.FRN_PRICE_PATTERN.matcher(priceStr).matches()) {
                            return "Price must be entered to 1/1000 for this security (0.001 increments).";
                        }
                    } else {
                        if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                            return "Price must be entered to half a cent for this security (0.005 increments).";
                        }

                    }
                } else {
                    // Non-FRN provincials under 549 days need thousandths; at 549 days and beyond,
                    // or with no maturity, they use the cash pattern.
                    if (sec.getMaturity() != null && DateUtil.dayDiff(sec.getMaturity(), new Date()) < 549) {
                        if (!BusinessConstants.OTHER_PRICE_PATTERN.matcher(priceStr).matches()) {
                            return "Price must be entered to 1/1000 for this security (0.001 increments).";
                        }
                    } else {
                        if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                            return "Price must be entered to half a cent for this security (0.005 increments).";
                        }

                    }
                }

            } else if (sec.getMaturity() != null && DateUtil.dayDiff(sec.getMaturity(), new Date()) < BusinessConstants.PRICE_INC_CASH_DAYS) {
                // Same split as the matching cash branch of getPriceIncrement: S within 365 days
                // and all other types in this window need thousandths, while S beyond 365 days
                // needs half cents.
                if (sec.getType() == SecurityType.S) {
                    if (DateUtil.dayDiff(p.getSecurity1().getMaturity(), new Date()) <= 365) {
                        if (!BusinessConstants.OTHER_PRICE_PATTERN.matcher(priceStr).matches()) {
                            return "Price must be entered to 1/1000 for this security (0.001 increments).";
                        }
                    } else {
                        if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                            return "Price must be entered to half a cent for this security (0.005 increments).";
                        }
                    }
                } else {
                    if (!BusinessConstants.OTHER_PRICE_PATTERN.matcher(priceStr).matches()) {
                        return "Price must be entered to 1/1000 for this security (0.001 increments).";
                    }
                }
            } else if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                return "Price must be entered to half a cent for this security (0.005 increments).";
            }
        } else if (p.isRoll()) {
            // The roll rules use the same classifiers as getPriceIncrement, checked in the same
            // order.
            if (isCanadaCMBRoll(p)) {
                if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                    return "Price must be entered to half a bp for this security (0.005 increments).";
                }
            } else if (isProvAgainstCanada(p)) {
                if (!BusinessConstants.CASH_PRICE_PATTERN.matcher(priceStr).matches()) {
                    return "Price must be entered to half a bp for this security (0.005 increments).";
                }
            } else if (isRRBBreakEvenRoll(p)) {
                if (!BusinessConstants.ROLL_RRB_BREAKEVEN_PATTERN.matcher(priceStr).matches()) {
                    return "Price must be entered to half a cent for this security (0.005 increments).";
                }
            } else if (!BusinessConstants.ROLL_SPREAD_PATTERN.matcher(priceStr).matches()) {
                return "Price must be entered to a tenth of a bp for this security (0.001 increments).";
            }
        } else if (p.isBasis()) {
            // Basis prices are not pattern-checked at all.
            return null;
        } else if (p.isBox()) {
            if (!BusinessConstants.OTHER_PRICE_PATTERN.matcher(priceStr).matches()) {
                return "Price must be entered to 1/1000 for this security (0.001 increments).";
            }
        } else {
            if (!BusinessConstants.OTHER_PRICE_PATTERN.matcher(priceStr).matches()) {
                return "Price must be entered to 1/1000 for this security (0.001 increments).";
            }
        }
        return null;
    }
    
    /**
     * Returns an error message or null. An empty string is rejected before any pattern check.
     * Futures products and products whose first security type is Canada require whole numbers; all
     * others allow at most one decimal digit.
     */
    public static String validSize(Product p,String size){ //FIXME what about negative sizes and negative shows
        if (size.length() == 0) {
            return "Enter a size";
        }

        if (p.isFutureProduct() || p.getSecurity1().getType().isCanada()) {
            if (!BusinessConstants.WHOLE_SIZE_PATTERN.matcher(size).matches()) {
                return "Size or show should be a whole number for this product";
            }
        } else {
            if (!BusinessConstants.OTHER_SIZE_PATTERN.matcher(size).matches()) {
                return "Size or show should not have more than 1 decimal digit";
            }
        }
        return null;
    }



    /**
     * Same rules as validSize, except that the literal text "null" means no show and is accepted,
     * and an empty string goes to the patterns instead of getting its own message.
     */
    public static String validShow(Product p, String showStr){
        if (showStr.equals("null")) {
            return null;
        }

        if (p.isFutureProduct() || p.getSecurity1().getType().isCanada()) {
            if (!BusinessConstants.WHOLE_SIZE_PATTERN.matcher(showStr).matches()) {
                return "Size or show should be a whole number for this product";
            }
        } else if (!BusinessConstants.OTHER_SIZE_PATTERN.matcher(showStr).matches()) {
            return "Size or show should not have more than 1 decimal digit";
        }
        return null;
    }
    
    /**
     * Threshold for the block-book progress bar. Cash is tiered on the day difference to maturity:
     * up to 180 days 0.01, up to 1095 0.03, up to 4017 0.06, up to 7305 0.1, beyond that 0.3; e.g.
     * 2000 days gives 0.06. Every non-cash product gets 0.01.
     */
    public static double bbProgressBarThreshold(Product product){
        if (product.isCash()){
            int daysToMature=DateUtil.dayDiff(product.getSecurity1().getMaturity(), new Date());
            if (daysToMature<=180){
                return 0.01;
            }
            if (daysToMature<=1095){
                return 0.03;
            }
            if (daysToMature<=4017){
                return 0.06;
            }
            if (daysToMature<=7305){
                return 0.1;
            }
            return 0.3;
        } else {
            //basis+ future strategy+other??
            return 0.01;
        }
    }
}
