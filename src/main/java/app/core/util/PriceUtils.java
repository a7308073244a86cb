/*
 * Turns price strings into display pieces for an amount of money, a second amount (alt) labeled
 * with the score_str resource, or both. splitPriceParts drives the rest: pickNonZeroPrice decides
 * whether the money amount is shown and nonZeroOrEmpty whether alt is. The chosen value is then
 * rounded and split into a symbol, an integer part and a decimal part. Inputs are strings parsed
 * with BigDecimal, and text that does not parse is treated like an empty value.
 */
package app.core.util;

import android.text.TextUtils;

import common.app.R;

import app.core.AppState;

import java.math.BigDecimal;

public class PriceUtils {


	public static BigDecimal sumDecimals(String[] dd) {
        // A null or empty array gives null, not zero. Empty and unparsable entries are skipped, so
        // {"1.5", "", "x", "2"} sums to 3.5, and an array of only skipped entries gives 0.
        if (dd == null || dd.length == 0) {
            return null;
        }
        BigDecimal total = new BigDecimal(0);
        for(int i=0;i<dd.length;i++) {
        	String item = dd[i];
        	if (!TextUtils.isEmpty(item)) {
            	try {
            		BigDecimal bigdemical = new BigDecimal(item);
                	total = total.add(bigdemical);
            	} catch (NumberFormatException e){
            		continue;
            	}
            	
            }
        }
        
        return total;
    }
	
	
	public static String getScoreUnit() {
	    return AppState.getInstance().getString(R.string.score_str);
    }
	
	
	public static String nonZeroOrEmpty(String price) {
        // Returns the original text, not a normalized number, unless it is empty, unparsable or
        // numerically zero. compareTo ignores scale, so "0.00" gives "" while "5.0" stays "5.0".
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        
        BigDecimal bPrice = null;
        try {
            bPrice = new BigDecimal(price);
        } catch (NumberFormatException e) {
            return "";
        }
        BigDecimal bZero = new BigDecimal(0);
        if (bPrice.compareTo(bZero) == 0) {
            return "";
        }
        
        return price;
        
    }
	
	
	public static String getCurrencySymbol(String currency) {
        if (!TextUtils.isEmpty(currency)) {
            return currency;
        }
        // A blank currency falls back to this fixed symbol.
        return "\uffe5";
    }
	
	
	
	public static String pickNonZeroPrice(String price, String alt) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        
        BigDecimal bPrice = null;
        try {
            bPrice = new BigDecimal(price);
        } catch (NumberFormatException e) {
            return "";
        }
        BigDecimal bZero = new BigDecimal(0);
        // A zero price is kept only when alt is empty or also zero; a non-zero alt, or one that
        // does not parse, hides it. So ("0", "10") gives "" and ("0", "0") gives "0".
        if (bPrice.compareTo(bZero) == 0) {
            //price为zero
            if (TextUtils.isEmpty(alt)) {
                return price;
            }
            BigDecimal bAlt;
            try {
                bAlt = new BigDecimal(alt);
            } catch (NumberFormatException e) {
                return "";
            }
            if (bAlt.compareTo(bZero) == 0) {
                //alt的值也是0，则返回price
                return price;
            }
            //否则返回空
            return "";
        }
        
        return price;
        
    }
	
	
	
	
	
	
	public static String[] splitPriceParts(String currency, String price, String alt) {
        
        String mainPrice = pickNonZeroPrice(price, alt);
        
        String beansString = nonZeroOrEmpty(alt);
        String priceSymbol = "";
        String priceInt = "";
        String priceDec = "";
        // With both present, the money text is used as given and only alt is rounded and split:
        // price "9.9" with alt "20" gives the integer part "9.9+", then the unit, then "20", and
        // the decimal part ".00".
        if (!TextUtils.isEmpty(mainPrice) && !TextUtils.isEmpty(beansString)) {
            //价格和积分都有
            priceSymbol = getCurrencySymbol(currency);
            BigDecimal bigDecimal = new BigDecimal(beansString);
            String rounded = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            int i = rounded.indexOf(".");
            String beansInt = rounded.substring(0, i);
            priceInt = mainPrice + "+" + getScoreUnit() + beansInt;
            priceDec = rounded.substring(i, rounded.length());
        } else if (!TextUtils.isEmpty(mainPrice)) {
            //with currency
            priceSymbol = getCurrencySymbol(currency);
            String rounded =
                    new BigDecimal(mainPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            // setScale(2) always leaves a dot in toPlainString, so indexOf never returns -1 here;
            // "12.345" rounds half-up to "12.35", which splits into "12" and ".35".
            int i = rounded.indexOf(".");
            priceInt = rounded.substring(0, i);
            priceDec = rounded.substring(i, rounded.length());
        } else if (!TextUtils.isEmpty(beansString)) {
            //without currency
            priceSymbol = getScoreUnit();
            String rounded =
                    new BigDecimal(beansString).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            int i = rounded.indexOf(".");
            priceInt = rounded.substring(0, i);
            priceDec = rounded.substring(i, rounded.length());
        } else {
            //都为空时显示0
            priceSymbol = getCurrencySymbol(currency);
            // When there is nothing to show, the result is still the currency symbol, "0" and
            // ".00".
            priceInt = "0";
            priceDec = ".00";
        }
        
        String[] res = {priceSymbol, priceInt, priceDec};
        return res;
        
    }
}
