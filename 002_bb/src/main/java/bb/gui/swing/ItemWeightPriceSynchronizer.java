/*
 * Keeps a line item's quantity, price, discount, tax and weight fields in step: when a watched
 * text field changes, the derived prices, totals and weight values are recomputed and written back
 * into the other fields. The constructor stores the fields, seeds them with zero text, runs one
 * recalculation and then attaches two Swing document listeners. One listener runs updatePrices and
 * the other, on the total-weight field only, runs updatePricesForAllWeight. setPriceCategory picks
 * which of the four price fields is the editable input, and the shared adjusting flag stops the
 * writes made during a recalculation from starting another one.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Holds references to the caller's text fields and writes into them directly; the text in those
 * fields is the only state the calculations read.
 */
public class ItemWeightPriceSynchronizer {
    /**
     * Watched by the main listener and used as the multiplier for every subtotal and for the total
     * weight.
     */
    private JTextField txtQty = null;
    
    /**
     * Used by every branch in both update methods as the input that is read, or as an output,
     * depending on the price category.
     */
    private JTextField txtPrice = null;
    
    /**
     * Typed as a percent; every branch divides it by 100 before use.
     */
    private JTextField txtDiscount = null;
    
    /**
     * The five total and net fields are outputs only; each recalculation that runs to the end
     * writes them through ClientUtil.getNumberStringWithTwoDigits.
     */
    private JTextField txtDiscountTotal = null;
    
    private JTextField txtNetPrice = null;
    
    private JTextField txtExtPrice = null;
    
    private JTextField txtTaxRate = null;
    
    /**
     * Besides showing the tax total, this field's background is copied onto the read-only price
     * fields.
     */
    private JTextField txtTaxTotal = null;
    
    private JTextField txtItemGrandTotal = null;
    
    /**
     * Starts as a detached field that is not on any form, so the calculations can read and write
     * it even when the caller passes null; the constructor replaces it only with a non-null
     * argument.
     */
    private JTextField txtPriceWithTax = new JTextField();
    
    private JTextField txtWeightPrice = null;
    
    /**
     * Same fallback as txtPriceWithTax, so the weight price with tax always has a field to hold
     * its value.
     */
    private JTextField txtWeightPriceWithTax = new JTextField();
    
    private JTextField txtAllWeight = null;
    
    /**
     * Selects, ignoring case, which price field is the input; PRICE, PRICEWITHTAX, WEIGHTPRICE and
     * WEIGHTPRICEWITHTAX have their own branches, and null or any other text uses the PRICE
     * formulas. Only setPriceCategory changes it, which keeps it in step with the listener and
     * editability of the price fields.
     */
    private String priceCategory = "PRICE";
    
    /**
     * Watched by the main listener; converts between unit price and weight price, and is rewritten
     * by updatePricesForAllWeight when the total weight is edited.
     */
    private JTextField txtWeightPerUnit = null;
    
    /**
     * Runs updatePrices on every kind of document change. Intermediate events, such as the removal
     * half of a text replace, start a run on partial text, but the last event leaves the outputs
     * matching the final text.
     */
    private DocumentListener listener =
        new DocumentListener() {
        public void insertUpdate(DocumentEvent e) { updatePrices(); }
        public void removeUpdate(DocumentEvent e) { updatePrices(); }
        public void changedUpdate(DocumentEvent e) { updatePrices(); }
    };
    
    /**
     * Runs the reverse calculation, so typing a total weight derives the weight per unit from it
     * instead of the other way round; it is attached to txtAllWeight only.
     */
    private DocumentListener listenerAllWeight =
        new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { updatePricesForAllWeight(); }
            public void removeUpdate(DocumentEvent e) { updatePricesForAllWeight(); }
            public void changedUpdate(DocumentEvent e) { updatePricesForAllWeight(); }
    };
    
    /**
     * Reentrancy guard shared by both update methods: each one sets it before writing outputs and
     * clears it afterwards, so the document events fired by its own setText calls return at once.
     * Without it, updatePrices writing txtAllWeight would start updatePricesForAllWeight, which
     * writes txtWeightPerUnit and would start updatePrices again. It is a plain field with no
     * locking, so the class relies on all edits happening on one thread.
     */
    private boolean adjusting = false;
    
    
    /**
     * Every argument except txtPriceWithTax and txtWeightPriceWithTax is dereferenced below, so
     * those two may be null and the rest must not be. Fields are seeded with zero text before any
     * listener is attached, so seeding triggers no recalculation; one explicit updatePrices call
     * then fills the outputs.
     */
    public ItemWeightPriceSynchronizer(JTextField txtQty,
                                 JTextField txtPrice,
                                 JTextField txtDiscount,
                                 JTextField txtDiscountTotal,
                                 JTextField txtNetPrice,
                                 JTextField txtExtPrice,
                                 JTextField txtTaxRate,
                                 JTextField txtTaxTotal,
                                 JTextField txtItemGrandTotal,
                                 JTextField txtPriceWithTax,
                                 JTextField txtWeightPrice,
                                 JTextField txtWeightPriceWithTax,
                                 JTextField txtAllWeight, 
                                 JTextField txtWeightPerUnit 
                                 )
    {
        this.txtQty = txtQty;
        this.txtPrice = txtPrice;
        this.txtDiscount = txtDiscount;
        this.txtDiscountTotal = txtDiscountTotal;
        this.txtNetPrice = txtNetPrice;
        this.txtExtPrice = txtExtPrice;
        this.txtTaxRate = txtTaxRate;
        this.txtTaxTotal = txtTaxTotal;
        this.txtItemGrandTotal = txtItemGrandTotal;
        // A null argument keeps the detached default field, so later code never has to test this
        // field for null.
        if(txtPriceWithTax != null)
        {
            this.txtPriceWithTax = txtPriceWithTax;    
        }
        if(txtWeightPriceWithTax != null)
        {
            this.txtWeightPriceWithTax = txtWeightPriceWithTax;
        }
        
        this.txtWeightPrice = txtWeightPrice;
        this.txtAllWeight = txtAllWeight;
         this.txtWeightPerUnit = txtWeightPerUnit ;
        setEditable(txtQty, true);
        // The editability set here for the price fields is only the starting state;
        // setPriceCategory reassigns it according to the chosen category.
        this.txtPriceWithTax.setEditable(true); 
        txtPrice.setEditable(false);
        // Read-only price fields take txtTaxTotal's current background color.
        txtPrice.setBackground(txtTaxTotal.getBackground());
        this.txtWeightPriceWithTax.setEditable(false);
        txtWeightPrice.setEditable(false);
        txtWeightPrice.setBackground(txtTaxTotal.getBackground());
        this.txtWeightPriceWithTax.setBackground(txtTaxTotal.getBackground());
        
        // Discount and tax rate are typed as percents; the totals and net price are outputs only.
        setEditable(txtDiscount, true);
        setEditable(txtTaxRate, true);
        setEditable(txtDiscountTotal, false);
        setEditable(txtNetPrice, false);
        setEditable(txtExtPrice, false);
        setEditable(txtTaxTotal, false);
        setEditable(txtItemGrandTotal, false);
        setEditable(txtAllWeight,   true);
        
        // Inputs are seeded with four decimals and money totals with two. txtWeightPerUnit is not
        // seeded, so it keeps the caller's text, and text there that does not parse counts as
        // zero.
        this.txtQty.setText("0.0000");
        this.txtPrice.setText("0.0000");
        this.txtDiscount.setText("0.0000");
        this.txtDiscountTotal.setText("0.00");
        this.txtNetPrice.setText("0.00");
        this.txtExtPrice.setText("0.00");
        this.txtTaxRate.setText("0.0000");
        this.txtTaxTotal.setText("0.00");
        this.txtItemGrandTotal.setText("0.00");
        this.txtAllWeight.setText("0.0000");
        // With quantity and price at zero and the default PRICE category, every computed total and
        // weight here comes out as zero.
        updatePrices();
        
        
        // Attached only after seeding and the first recalculation; from here on, any edit to these
        // fields recomputes the item.
        txtQty.getDocument().addDocumentListener(listener);
        txtDiscount.getDocument().addDocumentListener(listener);
        txtTaxRate.getDocument().addDocumentListener(listener);
        // Matches the default PRICE category; setPriceCategory removes this registration before it
        // adds one again.
        txtPrice.getDocument().addDocumentListener(listener);
        // For updatePrices, weight per unit is an input, and txtAllWeight is rewritten from it.
        txtWeightPerUnit.getDocument().addDocumentListener(listener);
        
        // Total weight has its own listener, so editing it drives the reverse calculation that
        // rewrites weight per unit.
        txtAllWeight.getDocument().addDocumentListener(listenerAllWeight);
        
    }
    
    /**
     * Trims the text and removes every comma before parsing, so grouped input such as 1,234.50
     * reads as 1234.50. Text that does not parse, such as a lone minus sign typed halfway through
     * a number, yields zero instead of an exception, and the method never returns null.
     */
    private BigDecimal getBigDecimal(JTextField c) {
        String text = c.getText().trim().replaceAll(",", "");
        try {
            return new BigDecimal(text);
        }
        catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }
    
    /**
     * Recomputes every derived field from quantity, discount, tax rate, weight per unit and the
     * one price field named by the category. Each branch derives the unit price, then the
     * subtotal, discount, tax and grand totals from it. It writes back every derived price field
     * except its own input, and always writes total weight as quantity times weight per unit.
     */
    private void updatePrices() {
        // Returns at once while a recalculation is writing fields; this is how the events from the
        // setText calls below are ignored.
        if (adjusting)
            return;
        // set
        adjusting = true;
        // Input is txtPrice; everything follows from it by multiplication, and the only division,
        // for the weight price, is guarded.
        if(priceCategory != null && priceCategory.equalsIgnoreCase("PRICE"))
        {    
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            // Dividing by 100 without a scale is always exact, so divide cannot throw here: 10
            // becomes 0.1 and 20 becomes 0.2.
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            // Kept unrounded until display; with price 10, discount 10 and tax 20 the net price is
            // 9.0 and the price with tax 10.80.
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal priceWithTax =  
                    netPrice.
                    multiply(BigDecimal.ONE.add(taxRate));
            
            
            BigDecimal weightPerUnit = getBigDecimal(txtWeightPerUnit );
           
            // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Subtotal and discount total are each rounded to cents half-up, so their difference,
            // the extended price, is exact to the cent: quantity 3 at 10.00 gives 30.00, 3.00 and
            // 27.00.
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            // Tax is taken from the unrounded discounted amount and rounded once, not from
            // extPrice: 3 x 10 x 0.9 x 0.2 = 5.4 gives 5.40 and a grand total of 32.40. When the
            // subtotal or discount total was rounded, the cent may differ from taxing extPrice.
            BigDecimal taxTotal = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
             
            BigDecimal weightPrice =  BigDecimal.ZERO;
            // Divides at the scale from CompanySettingsUtil.getDecimalLength(), half-up; a zero
            // weight per unit leaves the weight price at zero instead of throwing. With price 10
            // and weight per unit 2 it is 5, and after the 10 percent discount and 20 percent tax
            // the weight price with tax is 5.40.
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            
            BigDecimal netWeightPrice = 
                weightPrice.
                multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                        netWeightPrice.
                        multiply(BigDecimal.ONE.add(taxRate));
                
                
            // With quantity 3 and weight per unit 2 this is 6; it is written to txtAllWeight
            // below.
            BigDecimal allWeight = qty.multiply(weightPerUnit);
            // set the output values
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            // This write fires listenerAllWeight, but adjusting is still set, so weight per unit
            // is not derived back from the value just written.
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("PRICEWITHTAX"))
        {
            // Input is txtPriceWithTax; the net price and unit price are recovered from it by
            // dividing out the tax and then the discount.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal priceWithTax = getBigDecimal(txtPriceWithTax);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            
            BigDecimal weightPerUnit = getBigDecimal(txtWeightPerUnit );
            
            // A tax rate of -100 percent would make the divisor zero. adjusting is cleared before
            // returning, since leaving it set would make every later edit be ignored, and the
            // outputs stay as they were.
            if(BigDecimal.ONE.add(taxRate).compareTo(BigDecimal.ZERO) == 0)
            {
                adjusting = false;
                return;
            }
            
            // Divides at the scale from CompanySettingsUtil.getDecimalLength(), half-up: 10.80 /
            // 1.2 = 9.00. Because of this rounding, multiplying the shown price back out may not
            // give the typed taxed price exactly.
            BigDecimal netPrice = 
                    priceWithTax.
                    divide(BigDecimal.ONE.add(taxRate),  
                    CompanySettingsUtil.getDecimalLength(),  
                    BigDecimal.ROUND_HALF_UP);
            BigDecimal price = BigDecimal.ZERO;
            // A 100 percent discount would make the divisor zero, so in that case the unit price
            // stays zero; otherwise 9.00 / 0.9 = 10.00.
            if(discount.compareTo(BigDecimal.ONE) != 0)
            {    
                price = netPrice.divide(BigDecimal.ONE.subtract(discount),  
                        CompanySettingsUtil.getDecimalLength(),  
                        BigDecimal.ROUND_HALF_UP);
            }
             // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            // Tax comes from the typed taxed price minus the recovered net price, not from the
            // rounded unit price: (10.80 - 9.00) x 3 = 5.40.
            BigDecimal taxTotal = priceWithTax.subtract(netPrice).
                                        multiply(qty).
                                        setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            
            BigDecimal weightPrice =  BigDecimal.ZERO;
            // Same zero guard as in the PRICE branch, applied to the recovered unit price.
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            BigDecimal netWeightPrice = 
                weightPrice.
                multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                        netWeightPrice.
                        multiply(BigDecimal.ONE.add(taxRate));
            BigDecimal allWeight = qty.multiply(weightPerUnit);
            // set the output values
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            // The txtPrice write above is an output in this category; setPriceCategory removed its
            // listener when this category was chosen, and adjusting would block it anyway.
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICE"))
        {
            // Input is txtWeightPrice; the unit price is found by multiplying it, so a zero weight
            // per unit just gives a zero price and needs no guard.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal weightPrice = getBigDecimal(txtWeightPrice);
            BigDecimal netWeightPrice = weightPrice.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                    netWeightPrice.multiply(BigDecimal.ONE.add(taxRate));
                
            BigDecimal weightPerUnit =  getBigDecimal(txtWeightPerUnit);    
            // With weight price 5 and weight per unit 2, the unit price is 10.
            BigDecimal price = weightPrice.multiply(weightPerUnit);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal priceWithTax =  
                    netPrice.multiply(BigDecimal.ONE.add(taxRate));
            // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            // From the derived price onward, the totals use the same formulas as the PRICE branch.
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            BigDecimal allWeight = qty.multiply(weightPerUnit);
            // set the output values
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICEWITHTAX"))
        {
            // Input is txtWeightPriceWithTax; it becomes a taxed unit price by multiplying by
            // weight per unit and is then handled like the PRICEWITHTAX branch.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal weightPriceWithTax = getBigDecimal(txtWeightPriceWithTax);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            
            // Same -100 percent tax guard as the PRICEWITHTAX branch, including clearing adjusting
            // before the return.
            if(BigDecimal.ONE.add(taxRate).compareTo(BigDecimal.ZERO) == 0)
            {
                adjusting = false;
                return;
            }
            BigDecimal weightPerUnit =  getBigDecimal(txtWeightPerUnit);
            // With 5.40 per weight unit and weight per unit 2, the taxed unit price is 10.80, the
            // net price 9.00 and, after a 10 percent discount, the unit price 10.00.
            BigDecimal priceWithTax = weightPriceWithTax.multiply(weightPerUnit);
            BigDecimal netPrice = priceWithTax.divide(BigDecimal.ONE.add(taxRate),  
                    CompanySettingsUtil.getDecimalLength(),  
                    BigDecimal.ROUND_HALF_UP);
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal allWeight = qty.multiply(weightPerUnit);
            // A 100 percent discount leaves the unit price at zero, as in the PRICEWITHTAX branch.
            if(discount.compareTo(BigDecimal.ONE) != 0)
            {    
                price = netPrice.divide(BigDecimal.ONE.subtract(discount),   
                    CompanySettingsUtil.getDecimalLength(),  
                    BigDecimal.ROUND_HALF_UP);
            }
            BigDecimal weightPrice =  BigDecimal.ZERO;
            // Weight price is derived back from the rounded unit price, 10.00 / 2 = 5 here, rather
            // than from the typed weight price with tax.
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            
            // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            // (10.80 - 9.00) x 3 = 5.40 for quantity 3.
            BigDecimal taxTotal = priceWithTax.subtract(netPrice).
                                        multiply(qty).
                                        setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            // set the output values
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
        }
        else
        {
            // Null or unrecognised category: same formulas as the PRICE branch, with txtPrice read
            // and never written.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal priceWithTax =  
                    netPrice.multiply(BigDecimal.ONE.add(taxRate));
            BigDecimal weightPerUnit = getBigDecimal(txtWeightPerUnit );
            // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
             
            BigDecimal weightPrice =  BigDecimal.ZERO;
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
           
            BigDecimal netWeightPrice = weightPrice.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                    netWeightPrice.multiply(BigDecimal.ONE.add(taxRate));
            BigDecimal allWeight = qty.multiply(weightPerUnit);        
            // set the output values
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtAllWeight.setText(ClientUtil.getNumberString(allWeight, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
        }
        // unset
        adjusting = false;
    }
    
    /**
     * Counterpart of updatePrices for an edit of the total weight. Each branch follows the same
     * price category rules, but it reads txtAllWeight and derives weight per unit as total weight
     * divided by quantity. It writes txtWeightPerUnit at seven decimals and never writes
     * txtAllWeight, so the value being typed is left alone.
     */
    private void updatePricesForAllWeight() {
        // Also returns while updatePrices is running, which is the case when updatePrices writes
        // txtAllWeight.
        if (adjusting)
            return;
        // set
        adjusting = true;
        if(priceCategory != null && priceCategory.equalsIgnoreCase("PRICE"))
        {    
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal priceWithTax =  
                    netPrice.multiply(BigDecimal.ONE.add(taxRate));
            
            BigDecimal allWeight = getBigDecimal(txtAllWeight );
            
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            // Divides at a fixed scale of 7, half-up, rather than the scale from
            // CompanySettingsUtil: total weight 6 over quantity 3 gives 2.0000000. A zero quantity
            // leaves weight per unit at zero, which in turn makes the weight price zero.
            if(qty != null && qty.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPerUnit =
                    allWeight.
                        divide(qty, 7,     
                        BigDecimal.ROUND_HALF_UP);    
            }
            
            BigDecimal weightPrice =  BigDecimal.ZERO;
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            BigDecimal netWeightPrice = 
                weightPrice.
                multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                        netWeightPrice.
                        multiply(BigDecimal.ONE.add(taxRate));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            // This write fires the main listener, which returns at once because adjusting is still
            // set.
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, 7));
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("PRICEWITHTAX"))
        {
            // Input is txtPriceWithTax, recovered to net and unit price as in updatePrices; only
            // the source of weight per unit differs.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal priceWithTax = getBigDecimal(txtPriceWithTax);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            
            
            
            BigDecimal allWeight = getBigDecimal(txtAllWeight);
            
            // Clears adjusting before returning on a -100 percent tax rate; the total weight just
            // typed is then not turned into a weight per unit.
            if(BigDecimal.ONE.add(taxRate).compareTo(BigDecimal.ZERO) == 0)
            {
                adjusting = false;
                return;
            }
            BigDecimal netPrice = 
                    priceWithTax.
                    divide(BigDecimal.ONE.add(taxRate),  
                        CompanySettingsUtil.getDecimalLength(),  
                        BigDecimal.ROUND_HALF_UP);
            // The unit price stays zero for a 100 percent discount.
            BigDecimal price = BigDecimal.ZERO;
            if(discount.compareTo(BigDecimal.ONE) != 0)
            {    
                price = netPrice.divide(BigDecimal.ONE.subtract(discount),   
                    CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);
            }
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = priceWithTax.subtract(netPrice).
                                        multiply(qty).
                                        setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            
            // Same derivation as in the PRICE branch, and zero when quantity is zero.
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            if(qty != null && qty.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPerUnit =
                    allWeight.                        
                        divide(qty, 7,                             
                        BigDecimal.ROUND_HALF_UP);    
            }
            
            BigDecimal weightPrice =  BigDecimal.ZERO;
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            BigDecimal netWeightPrice = 
                weightPrice.
                multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                        netWeightPrice.
                        multiply(BigDecimal.ONE.add(taxRate));
            // set the output values
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, 7));
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICE"))
        {
            // Input is txtWeightPrice. Order matters here: weight per unit must come from total
            // weight before the unit price can be weight price times weight per unit.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            
            BigDecimal weightPrice = getBigDecimal(txtWeightPrice);
            BigDecimal netWeightPrice = 
                    weightPrice.
                    multiply(BigDecimal.ONE.subtract(discount));
                
            BigDecimal weightPriceWithTax =  
                    netWeightPrice.
                    multiply(BigDecimal.ONE.add(taxRate));
                
                
            BigDecimal allWeight = getBigDecimal(txtAllWeight);
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            if(qty != null && qty.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPerUnit =
                    allWeight.                        
                        divide(qty, 7,                             
                        BigDecimal.ROUND_HALF_UP);    
            }
            
            // With weight price 5, total weight 6 and quantity 3, weight per unit is 2 and the
            // unit price 10; a zero quantity makes the unit price and every total zero.
            BigDecimal price = weightPrice.multiply(weightPerUnit);
            BigDecimal netPrice = 
                    price.
                    multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal priceWithTax =  
                    netPrice.multiply(BigDecimal.ONE.add(taxRate));
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            // set the output values
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, 7));
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICEWITHTAX"))
        {
            // Input is txtWeightPriceWithTax; the tax guard runs before total weight is read.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            BigDecimal weightPriceWithTax = getBigDecimal(txtWeightPriceWithTax);
            
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            if(BigDecimal.ONE.add(taxRate).compareTo(BigDecimal.ZERO) == 0)
            {
                adjusting = false;
                return;
            }
            BigDecimal allWeight = getBigDecimal(txtAllWeight);
            // Weight per unit is needed first, because the taxed unit price is weight price with
            // tax times weight per unit.
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            if(qty != null && qty.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPerUnit =
                    allWeight.                        
                        divide(qty, 7,                             
                        BigDecimal.ROUND_HALF_UP);    
            }
            
            // 5.40 x 2 = 10.80, giving net price 9.00 and, after a 10 percent discount, unit price
            // 10.00.
            BigDecimal priceWithTax = weightPriceWithTax.multiply(weightPerUnit);
            BigDecimal netPrice = priceWithTax.divide(BigDecimal.ONE.add(taxRate),   
                                        CompanySettingsUtil.getDecimalLength(),  
                                        BigDecimal.ROUND_HALF_UP);
            BigDecimal price = BigDecimal.ZERO;
            if(discount.compareTo(BigDecimal.ONE) != 0)
            {    
                price = netPrice.divide(BigDecimal.ONE.subtract(discount),   
                    CompanySettingsUtil.getDecimalLength(),  
                    BigDecimal.ROUND_HALF_UP);
            }
            
            // Recomputed from the rounded unit price, not copied from the input, and zero when
            // weight per unit is zero.
            BigDecimal weightPrice =  BigDecimal.ZERO;
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            
            
            // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = priceWithTax.subtract(netPrice).
                                        multiply(qty).
                                        setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            // set the output values
            txtPrice.setText(ClientUtil.getNumberString(price, CompanySettingsUtil.getDecimalLength()));
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
            
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, 7));
        }
        else
        {
            // Null or unrecognised category: txtPrice is the input as in the PRICE branch, and
            // weight per unit comes from total weight.
            final BigDecimal HUNDRED = BigDecimal.valueOf(100);
            // get the input values
            BigDecimal qty = getBigDecimal(txtQty);
            
            BigDecimal discount = getBigDecimal(txtDiscount).divide(HUNDRED);
            BigDecimal taxRate = getBigDecimal(txtTaxRate).divide(HUNDRED);
            BigDecimal price = getBigDecimal(txtPrice);
            BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal priceWithTax =  
                    netPrice.multiply(BigDecimal.ONE.add(taxRate));
            BigDecimal allWeight = getBigDecimal(txtAllWeight);
            // calc the output values
            BigDecimal subTotal = qty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal discountTotal = subTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal extPrice = subTotal.subtract(discountTotal);
            BigDecimal taxTotal = qty.multiply(price).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal itemGrandTotal = extPrice.add(taxTotal);
            BigDecimal weightPerUnit = BigDecimal.ZERO;
            if(qty != null && qty.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPerUnit =
                    allWeight.                        
                        divide(qty, 7,                             
                        BigDecimal.ROUND_HALF_UP);
            }
            
            BigDecimal weightPrice =  BigDecimal.ZERO;
            if(weightPerUnit != null && weightPerUnit.compareTo(BigDecimal.ZERO) != 0)
            {
                weightPrice =
                    price.
                    divide(weightPerUnit,   CompanySettingsUtil.getDecimalLength(),   
                    BigDecimal.ROUND_HALF_UP);    
            }
            
            BigDecimal netWeightPrice = weightPrice.multiply(BigDecimal.ONE.subtract(discount));
            BigDecimal weightPriceWithTax =  
                    netWeightPrice.multiply(BigDecimal.ONE.add(taxRate));
            
            // set the output values
            txtDiscountTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discountTotal));
            txtNetPrice.setText(ClientUtil.getNumberStringWithTwoDigits(netPrice));
            txtExtPrice.setText(ClientUtil.getNumberStringWithTwoDigits(extPrice));
            txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
            txtItemGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(itemGrandTotal));
            txtPriceWithTax.setText(ClientUtil.getNumberString(priceWithTax, CompanySettingsUtil.getDecimalLength()));
            txtWeightPrice.setText(ClientUtil.getNumberString(weightPrice, CompanySettingsUtil.getDecimalLength()));
        
            txtWeightPerUnit.setText(ClientUtil.getNumberString(weightPerUnit, 7));
            txtWeightPriceWithTax.setText(ClientUtil.getNumberString(weightPriceWithTax, CompanySettingsUtil.getDecimalLength()));
            
        }
        // unset
        adjusting = false;
    }
    
    
    /**
     * Stores the category, unhooks the main listener from all four price fields, then hooks it to
     * the field the category names and makes that field editable while the other three become
     * read-only. The other watched fields keep their listeners. It does not recalculate, so the
     * fields keep their text until a watched field is next edited.
     */
    public void setPriceCategory(String priceCategory) {
        this.priceCategory = priceCategory;
        // Removing from all four fields first means each call leaves the listener on exactly one
        // price field and never registers it twice on one document, which would run updatePrices
        // twice per event; removing a listener that was never added does nothing.
        txtPriceWithTax.getDocument().removeDocumentListener(listener);
        txtWeightPrice.getDocument().removeDocumentListener(listener);
        txtPrice.getDocument().removeDocumentListener(listener);
        txtWeightPriceWithTax.getDocument().removeDocumentListener(listener);
        // Matches the PRICE branch of updatePrices, where txtPrice is read and never written.
        if(priceCategory != null && priceCategory.equalsIgnoreCase("PRICE"))
        {    
            txtPrice.getDocument().addDocumentListener(listener);
            txtPrice.setEditable(true);
            // The three output price fields take txtTaxTotal's background as well as becoming
            // read-only.
            txtPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtWeightPrice.setBackground(txtTaxTotal.getBackground());
            txtWeightPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtPriceWithTax.setEditable(false); 
            txtWeightPrice.setEditable(false);
            txtWeightPriceWithTax.setEditable(false);
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("PRICEWITHTAX"))
        {
            // Matches the PRICEWITHTAX branch, where txtPriceWithTax is read and txtPrice becomes
            // an output.
            txtPriceWithTax.getDocument().addDocumentListener(listener);
            txtPriceWithTax.setEditable(true);
            txtPrice.setBackground(txtTaxTotal.getBackground());
            txtWeightPrice.setBackground(txtTaxTotal.getBackground());
            txtWeightPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtPrice.setEditable(false); 
            txtWeightPrice.setEditable(false);
            txtWeightPriceWithTax.setEditable(false);
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICE"))        
        {
            // Matches the WEIGHTPRICE branch, where txtWeightPrice is read and the unit price is
            // derived from it.
            txtWeightPrice.getDocument().addDocumentListener(listener);
            txtWeightPrice.setEditable(true);
            txtPrice.setBackground(txtTaxTotal.getBackground());
            txtPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtWeightPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtPrice.setEditable(false); 
            txtPriceWithTax.setEditable(false);
            txtWeightPriceWithTax.setEditable(false);
        }
        else
        if(priceCategory != null && priceCategory.equalsIgnoreCase("WEIGHTPRICEWITHTAX"))
        {    
            // Matches the WEIGHTPRICEWITHTAX branch, where txtWeightPriceWithTax is read and the
            // other three price fields are outputs.
            txtWeightPriceWithTax.getDocument().addDocumentListener(listener);
            txtWeightPriceWithTax.setEditable(true); 
            
            txtPrice.setBackground(txtTaxTotal.getBackground());
            txtPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtWeightPrice.setBackground(txtTaxTotal.getBackground());
            
            txtPrice.setEditable(false);
            txtPriceWithTax.setEditable(false); 
            txtWeightPrice.setEditable(false);
        }
        else
        {
            // A null or unknown category makes the price the editable, watched field, since
            // updatePrices treats txtPrice as the input in this case.
            txtPrice.getDocument().addDocumentListener(listener);
            txtPrice.setEditable(true);
            txtWeightPrice.setBackground(txtTaxTotal.getBackground());
            txtPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtWeightPriceWithTax.setBackground(txtTaxTotal.getBackground());
            txtWeightPrice.setEditable(false); 
            txtPriceWithTax.setEditable(false);
            txtWeightPriceWithTax.setEditable(false);
            
        }
    }
    
    /**
     * Sets editability on a field only when it is not null; used for the non-price fields in the
     * constructor.
     */
    private void setEditable(JTextField c, boolean editable) {
        if (c != null)
            c.setEditable(editable);
    }
    
}
