/*
 * Names the admin client's controllers and views, one constant per screen or table.
 */
package com.zentavia.dx.client.names;

public enum AdminControllerName {
	Controls
	,Roles
	,UserInfo
	,UserTable
	,SessionTable
	,Views
	,Home
	,STPUserTable
	,STPTradeTable
	,ProductAccessTable
	,ExpressionTable
	,OrgTable
	,PartiTable
	,ClearingTable
	,StpRuleTable
	,StpExpressionTable
	,Sessions
	,Add
	,Users
	,Coverage
	,Company
	,ProductAccess
	,Algo
	,STP
	,Rules
	,Clearing
	,Vitals
	,Components
	,Pricing
	,Profiling
	,Reporting
	;
	/**
	 * Only ProductAccess has custom text, with a leading space and a space between its two words.
	 * Every other constant prints its own name.
	 */
	public String toString() {
		if (this == ProductAccess) {
			return " Product Access";
		} else {
			return super.toString();
		}
	}
}
