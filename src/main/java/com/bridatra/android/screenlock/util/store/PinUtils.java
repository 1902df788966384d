/*
 * Random-number helpers and a four-digit code comparison, built on Math.random.
 */
package com.bridatra.android.screenlock.util.store;

public class PinUtils {
	
	public static int randomAbove20(int range){
		int x = (int) (Math.random() * range);
		// With range 30, x is 0 to 29 and any value below 20 is shifted up, giving 20 to 39: 7
		// becomes 27, while 25 stays 25.
		return x < 20 ? x + 20 : x;
	}
	public static boolean isPinMatch(String pin, int[] digits){
		String verify = "";
		// Always compares exactly four digits, whatever PinConfig.codeLength is; digits {1,0,7,3}
		// give "1073".
		if(pin.length() == 4){
			for(int i=0;i<4;i++){
				verify += digits[i];
			}
			if(pin.equals(verify))
				return true;
			else
				return false;
		}
		return false;
	}
	
	
	public static int[] randomDigits(){
		int[] res = new int[PinConfig.codeLength];
		for(int i=0;i<PinConfig.codeLength;i++){
			res[i] = (int) (Math.random() * 10);
		}
		return res;
	}
	
	public static int[] randomPair(int y,int x){
		// Only the first two slots are set: pair[0] is below x and pair[1] is below y, the reverse
		// of the parameter order.
		int[] pair={0,0,0,0};
		pair[0] = (int) (Math.random() * x);
		pair[1] = (int) (Math.random() * y);
		return pair;
	}
}
