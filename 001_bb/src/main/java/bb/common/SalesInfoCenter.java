package bb.common;

import java.io.Serializable;

/**
 * Groups the sales dashboard figures. Each group holds four figures: this month, last month,
 * fiscal year and average per month. Every field starts null until its setter is called.
 */
public class SalesInfoCenter implements Serializable {
	
	private SoTotalSum soTotalSum;
	private SoCount soCount;
	private SoItemCount soItemCount;
	private OpenSoSum openSoSum;
	private DueSoSum dueSoSum;
	private DueSoCount dueSoCount;
	private SoCountWithPartsOnhold soCountWithPartsOnhold;
	private InvoicedSum invoicedSum;
	private GrossMargin grossMargin;
		

	public void setSoTotalSum(SoTotalSum soTotalSum) {
		this.soTotalSum = soTotalSum;
	}

	public SoTotalSum getSoTotalSum() {
		return soTotalSum;
	}

	public void setSoCount(SoCount soCount) {
		this.soCount = soCount;
	}
	public SoCount getSoCount() {
		return soCount;
	}
	public void setSoItemCount(SoItemCount soItemCount) {
		this.soItemCount = soItemCount;
	}
	public SoItemCount getSoItemCount() {
		return soItemCount;
	}
	public void setOpenSoSum(OpenSoSum openSoSum) {
		this.openSoSum = openSoSum;
	}
	public OpenSoSum getOpenSoSum() {
		return openSoSum;
	}
	public void setDueSoCount(DueSoCount dueSoCount) {
		this.dueSoCount = dueSoCount;
	}
	public DueSoCount getDueSoCount() {
		return dueSoCount;
	}
	public void setDueSoSum(DueSoSum dueSoSum) {
		this.dueSoSum = dueSoSum;
	}
	public DueSoSum getDueSoSum() {
		return dueSoSum;
	}
	public void setSoCountWithPartsOnhold(SoCountWithPartsOnhold soCountWithPartsOnhold) {
		this.soCountWithPartsOnhold = soCountWithPartsOnhold;
	}
	public SoCountWithPartsOnhold getSoCountWithPartsOnhold() {
		return soCountWithPartsOnhold;
	}
	public void setGrossMargin(GrossMargin grossMargin) {
		this.grossMargin = grossMargin;
	}
	public GrossMargin getGrossMargin() {
		return grossMargin;
	}

	public void setInvoicedSum(InvoicedSum invoicedSum) {
		this.invoicedSum = invoicedSum;
	}
	public InvoicedSum getInvoicedSum() {
		return invoicedSum;
	}

	/**
	 * The sum groups hold double amounts. Each of them is Serializable.
	 */
	public static class SoTotalSum implements Serializable {
		private double thisMonth;
		private double lastMonth;
		private double fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(double thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(double lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(double fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Counts are stored as int, but every getter returns double, so callers receive values like
	 * 3.0. The average is stored as double so it can hold a fraction.
	 */
	public static class SoCount implements Serializable {
		private int thisMonth;
		private int lastMonth;
		private int fiscalYear;
		private double averagePerMonth;

		/**
		 * Takes int while getThisMonth returns double. Passing a getter's result back into this
		 * setter needs an explicit cast.
		 */
		public void setThisMonth(int thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(int lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(int fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Same layout as SoCount: int counts read back through double getters.
	 */
	public static class SoItemCount implements Serializable {
		private int thisMonth;
		private int lastMonth;
		private int fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(int thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(int lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(int fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Serializable, like SoTotalSum, SoCount and SoItemCount. A SalesInfoCenter whose openSoSum
	 * is set serializes it along with the other groups.
	 */
	public static class OpenSoSum implements Serializable {
		private double thisMonth;
		private double lastMonth;
		private double fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(double thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(double lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(double fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Serializable. A set dueSoSum is serialized with the whole SalesInfoCenter.
	 */
	public static class DueSoSum implements Serializable {
		private double thisMonth;
		private double lastMonth;
		private double fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(double thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(double lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(double fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Serializable. Its counts are int and read back as double, as in SoCount.
	 */
	public static class DueSoCount implements Serializable {
		private int thisMonth;
		private int lastMonth;
		private int fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(int thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(int lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(int fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Serializable. Its counts are int and read back as double.
	 */
	public static class SoCountWithPartsOnhold implements Serializable {
		private int thisMonth;
		private int lastMonth;
		private int fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(int thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(int lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(int fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * Serializable. Its amounts are double.
	 */
	public static class InvoicedSum implements Serializable {
		private double thisMonth;
		private double lastMonth;
		private double fiscalYear;
		private double averagePerMonth;

		public void setThisMonth(double thisMonth) {
			this.thisMonth = thisMonth;
		}

		public double getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(double lastMonth) {
			this.lastMonth = lastMonth;
		}
		public double getLastMonth() {
			return lastMonth;
		}

		/**
		 * @return the fiscalYear
		 */
		public double getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(double fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(double averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public double getAveragePerMonth() {
			return averagePerMonth;
		}
	}

	/**
	 * The only group stored as float throughout. Its figures carry about 7 significant digits,
	 * fewer than the double groups.
	 */
	public static class GrossMargin implements Serializable {
		private float thisMonth;
		private float lastMonth;
		private float fiscalYear;
		private float averagePerMonth;

		public void setThisMonth(float thisMonth) {
			this.thisMonth = thisMonth;
		}

		public float getThisMonth() {
			return thisMonth;
		}

		public void setLastMonth(float lastMonth) {
			this.lastMonth = lastMonth;
		}
		public float getLastMonth() {
			return lastMonth;
		}
		/**
		 * @return the fiscalYear
		 */
		public float getFiscalYear() {
			return fiscalYear;
		}

		/**
		 * @param fiscalYear the fiscalYear to set
		 */
		public void setFiscalYear(float fiscalYear) {
			this.fiscalYear = fiscalYear;
		}

		/**
		 * @param averagePerMonth the averagePerMonth to set
		 */
		public void setAveragePerMonth(float averagePerMonth) {
			this.averagePerMonth = averagePerMonth;
		}

		/**
		 * @return the averagePerMonth
		 */
		public float getAveragePerMonth() {
			return averagePerMonth;
		}
	}


}
