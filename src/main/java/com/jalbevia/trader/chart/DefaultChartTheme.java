/*
 * Supplies the default chart colours. The fill, line and foreground colours, and up colour 1, are
 * read from the current settings on every call. Colour type 2 follows whether the theme is "day";
 * colour type 0 picks the first value; any other type picks the second. The other colours come
 * from fixed tables.
 */
package com.jalbevia.trader.chart;

import com.jalbevia.phone.settings.SettingsProvider;

public class DefaultChartTheme extends ChartTheme {
    
    @Override
    public int getFillColor() {
        if (SettingsProvider.getSettings().getChartColorType() == 2) {
            return SettingsProvider.getSettings().getTheme().equals("day")?-1:-15723495;
        } else {
            return SettingsProvider.getSettings().getChartColorType() == 0?-1:-15723495;
        }
    }
    
    
    @Override
    public int getFillColorAt(int colorId) {
        // Only ids 0 to 2 have a fill colour; any other id returns 0.
        switch(colorId) {
        case 0:
            return -5845277;
        case 1:
            return -147601;
        case 2:
            return -2127137;
        default:
            return 0;
            
        }
    }
    
    
    @Override
    public int getUpColor() {
        return -11943869;
    }
    

    @Override
    public int getUpColorAt(int colorId) {
        // Ids 0 to 5 and 10 are defined. Only id 1 depends on the settings; any other id returns
        // 0.
        switch(colorId) {
        case 0:
            return 0xff444444;
        case 1:
        return SettingsProvider.getSettings().getChartColorType() == 2?
                (SettingsProvider.getSettings().getTheme().equals("day")?0xff969696:0xff666666)
            :(SettingsProvider.getSettings().getChartColorType() == 0?0xff969696:0xff666666); 
        case 2:
            return 0xff888888;
        case 3:
            return 0xffaaaaaa;
        case 4:
            return 0xffcccccc;
        case 5:
            return 0xffeeeeee;
        case 10:
            return 0xffffff00;
        default:
            return 0;
       
        }
    }

    @Override
    public int getDownColor() {
        return -3402732;
    }
    

    @Override
    public int getDownColorAt(int colorId) {
        // Only ids 0 to 3 are defined; any other id returns 0.
        switch(colorId) {
        case 0:
            return 0xff222222;
        case 1:
            return 0xff444444;
        case 2:
            return 0xff666666;
        case 3:
            return 0xff888888;
        
        default:
            return 0;
        }
    }

    
    @Override
    public int getLineColor() {
        if(SettingsProvider.getSettings().getChartColorType() == 2){
            return SettingsProvider.getSettings().getTheme().equals("day")?0xffcc1414:0xffffffff;
        }else{
            return SettingsProvider.getSettings().getChartColorType() == 0?0xffcc1414:0xffffffff;
        }
        
    }
    
    
    
    @Override
    public int getTextColor() {
        return 0xff888888;
       }
    
    @Override
    public int getForegroundColor() {
        if(SettingsProvider.getSettings().getChartColorType() == 2){
            return SettingsProvider.getSettings().getTheme().equals("day")?0xff000000:0xffffffff;
        }else{
            return SettingsProvider.getSettings().getChartColorType() == 0?0xff000000:0xffffffff;
       }
        
        
    }
  
}
