/*
 * Holds a rule for a user: a default name and account, an ordered list of StpExpression entries,
 * and an Organization whose type decides whether lookups compare an expression's target account or
 * its target username. The lookup methods scan the list in insertion order and stop at the first
 * hit. containsExpressionPattern runs a regex over the upper-cased defaults and then over each
 * expression's targets. update overwrites every field from another rule and shares that rule's
 * list, Organization and Date objects instead of copying their contents.
 */
package com.zentavia.client.model.obj;

import com.zentavia.htx.common.dto.OrganizationStpType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class StpRule
{
    //*****************************************
    // Fields
    //*****************************************

    private Long id_;
    private String username_;
    private String defaultName_;
    private String defaultAccount_;
    private Organization organization_;
    /**
     * Package-visible and starts as an empty list, but setStpExpressions or update can replace it
     * with any list, including null. toString and containsExpressionPattern check for null; the
     * other methods that walk the list expect it to be non-null.
     */
    List<StpExpression> stpExpressions_ = new ArrayList<StpExpression>();
    private Date lastModifiedDt_;

    private String comment_;

    //*****************************************
    // Constructors
    //*****************************************

    public StpRule()
    {
    }

    //*****************************************
    // Object
    //*****************************************

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(); 
        
        // Null fields print as "null". For example, user u1 with defaults N and A gives "rule for
        // u1 defaults (N/A) [" ahead of the expressions.
        sb.append("rule for " + username_ + " defaults (" + defaultName_ + "/" + defaultAccount_ + ") [");

        if (stpExpressions_ != null)
        {
            for (StpExpression exp : stpExpressions_)
            {
                // Each expression is followed by a space, so expressions e1 and e2 end as "[e1 e2
                // ]". An empty or null list gives "[]".
                sb.append(exp).append(" ");
            }
        }
        sb.append("]");

        return sb.toString();
    }

    //*****************************************
    // Accessors
    //*****************************************

    public void addStpExpression(StpExpression stpExpression)
    {
        stpExpressions_.add(stpExpression);
    }

    /**
     * Linear scan in insertion order. With duplicate rule numbers the first one wins, and null
     * means that none matched.
     */
    public StpExpression findExpression(int ruleNumber)
    {
        for (StpExpression expression : stpExpressions_)
        {
            if (expression.getRuleNumber() == ruleNumber)
            {
                return expression;
            }
        }
        return null;
    }

    /**
     * This will only return the first rule matching this book
     */
    public StpExpression findExpressionByBookname(String bookname)
    {
        // Without an organization there is no type to choose the compared field, so nothing is
        // found.
        if (organization_ == null)
        {
            return null;
        }

        // An ACCOUNT-type organization compares target accounts and every other type compares
        // target usernames. For example, with targets A1 and B2 under an ACCOUNT organization,
        // bookname B2 returns the second expression. bookname is the argument to equals, so a null
        // bookname matches nothing.
        if (organization_.getType().equals(OrganizationStpType.ACCOUNT))
        {
            for (StpExpression expression : stpExpressions_)
            {
                if (expression.getTargetAccount().equals(bookname))
                {
                    return expression;
                }
            }
        }
        else
        {
            for (StpExpression expression : stpExpressions_)
            {
                if (expression.getTargetUsername().equals(bookname))
                {
                    return expression;
                }
            }
        }

        return null;
    }

    /**
     * Uses the same selection as findExpressionByBookname, so it is true exactly when that method
     * would return a non-null expression; change the two together.
     */
    public boolean containsBookname(String bookname)
    {
        if (organization_ == null)
        {
            return false;
        }

        if (organization_.getType().equals(OrganizationStpType.ACCOUNT))
        {
            for (StpExpression expression : stpExpressions_)
            {
                if (expression.getTargetAccount().equals(bookname))
                {
                    return true;
                }
            }
        }
        else
        {
            for (StpExpression expression : stpExpressions_)
            {
                if (expression.getTargetUsername().equals(bookname))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * find() accepts a match anywhere in the text. Defaults and targets are upper-cased but the
     * pattern is not, so upper-case literals are needed unless the pattern was compiled
     * case-insensitive. Pattern AB matches default name "xaby" through "XABY", while pattern ab
     * does not.
     */
    public boolean containsExpressionPattern(Pattern pattern)
    {
        // Check for defaults first
        if ((defaultName_ != null && pattern.matcher(defaultName_.toUpperCase()).find()) || (defaultAccount_ != null && pattern.matcher(defaultAccount_.toUpperCase()).find()))
        {
            return true;
        }

        // Reached only when neither default matched; a null list then means there are no targets
        // left to test.
        if (stpExpressions_ == null)
        {
            return false;
        }

        // Returns true on the first expression whose target username or target account contains a
        // match.
        for (StpExpression expression : stpExpressions_)
        {
            if (pattern.matcher(expression.getTargetUsername().toUpperCase()).find() || pattern.matcher(expression.getTargetAccount().toUpperCase()).find())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies references, not contents. Afterwards this rule and the argument share one expression
     * list, Organization and Date, so an expression added to either rule shows in both.
     */
    public void update(StpRule rule)
    {
        setId(rule.getId());
        setDefaultAccount(rule.getDefaultAccount());
        setDefaultName(rule.getDefaultName());
        setUsername(rule.getUsername());
        setOrganization(rule.getOrganization());
        setStpExpressions(rule.getStpExpressions());
        setLastModifiedDt(rule.getLastModifiedDt());
        setComment(rule.getComment());
    }

    public Long getId()
    {
        return id_;
    }

    public String getDefaultAccount()
    {
        return defaultAccount_;
    }

    public String getDefaultName()
    {
        return defaultName_;
    }

    public void setDefaultName(String defaultName)
    {
        defaultName_ = defaultName;
    }

    public String getUsername()
    {
        return username_;
    }

    public void setUsername(String username)
    {
        username_ = username;
    }

    public Organization getOrganization()
    {
        return organization_;
    }

    public List<StpExpression> getStpExpressions()
    {
        return stpExpressions_;
    }

    public void setStpExpressions(List<StpExpression> stpExpressions)
    {
        this.stpExpressions_ = stpExpressions;
    }

    public Date getLastModifiedDt()
    {
        return lastModifiedDt_;
    }

    public void setLastModifiedDt(Date date)
    {
        this.lastModifiedDt_ = date;
    }

    public String getComment()
    {
        return comment_;
    }

    public void setComment(String comment)
    {
        this.comment_ = comment;
    }

    public void setOrganization(Organization organization)
    {
        this.organization_ = organization;
    }

    public void setDefaultAccount( String defaultAccount )
    {
        defaultAccount_ = defaultAccount;
    }

    public void setId(Long id)
    {
        id_ = id;
    }
}
