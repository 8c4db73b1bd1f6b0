/*
 * Loads the option lists for the forms from the LookupData.txt resource and serves them to the
 * whole client. Each line is split on "|", and its first field chooses where it goes: a TAX line
 * becomes a tax type item, and an OPTION, MODE or STATUS line adds its second field to that list.
 * getInstance builds the single instance on first use, so the file is read once and each list
 * keeps the file's order.
 */
package com.as.client.asui.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.as.common.messages.TaxTypeItem;

/**
 * The option lists of the forms, read once from LookupData.txt beside this class.
 */
public final class LookupData {

    /**
     * Set by the first getInstance call; that method is synchronized, so two threads cannot both
     * read the file.
     */
    private static LookupData instance;
    private final List<TaxTypeItem> taxTypeItems = new ArrayList<>();
    private final List<String> optionList = new ArrayList<>();
    private final List<String> filingModes = new ArrayList<>();
    private final List<String> returnStatuses = new ArrayList<>();

    private LookupData() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                LookupData.class.getResourceAsStream("LookupData.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The pipe is escaped because split takes a regular expression; "OPTION|A" gives
                // ["OPTION", "A"].
                String[] fields = line.split("\\|");
                switch (fields[0]) {
                    // A TAX line needs four fields after the tag: tax type id, return type id, tax
                    // type name and return type name.
                    case "TAX" -> {
                        TaxTypeItem item = new TaxTypeItem();
                        item.setTaxTypeId(Long.parseLong(fields[1]));
                        item.setReturnTypeId(Long.parseLong(fields[2]));
                        item.setTaxTypeName(fields[3]);
                        item.setReturnTypeName(fields[4]);
                        taxTypeItems.add(item);
                    }
                    case "OPTION" -> optionList.add(fields[1]);
                    case "MODE" -> filingModes.add(fields[1]);
                    case "STATUS" -> returnStatuses.add(fields[1]);
                    // Skips any other tag, including the "" that split gives for a blank line.
                    default -> {
                        // comments and blank lines
                    }
                }
            }
        } catch (IOException e) {
            // A read failure reaches the caller of getInstance as UncheckedIOException; instance
            // stays null, so the next call tries again.
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized LookupData getInstance() {
        if (instance == null) {
            instance = new LookupData();
        }
        return instance;
    }

    public List<TaxTypeItem> getTaxTypeItems() {
        return taxTypeItems;
    }

    /**
     * The distinct tax type names, in order.
     */
    public List<String> getTaxTypeNames() {
        // Items may share a tax type, one per return type; for names Sales, Sales, Income the
        // result is Sales, Income, in order of first occurrence.
        return taxTypeItems.stream().map(TaxTypeItem::getTaxTypeName).distinct().collect(Collectors.toList());
    }

    public List<String> getOptionList() {
        return optionList;
    }

    /**
     * The option's 1-based position in getOptionList, 0 when it is not there.
     */
    public int getOptionId(String text) {
        // indexOf matches exactly and gives -1 when the text is absent, so adding 1 yields 0; for
        // options A, B, C the text "C" gives 2 + 1 = 3.
        return optionList.indexOf(text) + 1;
    }

    /**
     * Static shortcuts, so callers need not hold the instance; the first call loads the file.
     */
    public static List<String> getFilingModes() {
        return getInstance().filingModes;
    }

    public static List<String> getReturnStatuses() {
        return getInstance().returnStatuses;
    }
}
