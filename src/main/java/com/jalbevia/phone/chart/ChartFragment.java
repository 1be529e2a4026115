/*
 * Runs a chart page with a toolbar of four buttons (time, moving average, indicator, color), each
 * of which opens a popup grid. Picking an item writes the choice into the shared settings and
 * pushes it to the ChartConfig singleton; time and indicator picks also rebuild the chart's
 * data-source key. The settings object holds the current choices: buttons are relabelled from it,
 * and buildDataSource reads the time type from it, so it must be updated before either runs.
 * initChart must run before the other chart calls, because it looks up the chart view and stores
 * the symbol and period that the listeners read back later.
 */
package com.jalbevia.phone.chart;

import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.trader.chart.Chart;
import com.jalbevia.trader.chart.ChartConfig;
import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.TimeLabels;
import com.tordaza.page.Page;

public class ChartFragment extends Page {
	

	
	/**
	 * Null until initChart looks it up, so setDataSource and getChart callers depend on initChart
	 * having run.
	 */
	private Chart chart;
    /**
     * Package-private so the item-click listeners can rebuild the data-source key; only initChart
     * sets these two fields.
     */
    String symbol;
    String period;

	/**
	 * Shared with the listeners, which read and write them. The MA and indicator tables also
	 * supply the type strings passed to ChartConfig, so their keys must match the stored setting
	 * positions.
	 */
	public static final SparseArray<String> maLabels = new MaLabels();
    public static final SparseArray<String> macdLabels = new MacdLabels();

	public static final SparseArray<String> colorLabels = new ColorLabels();

	/**
	 * Each adapter is built once per fragment and reused every time its popup opens.
	 */
	private TimeLabelAdapter timeAdapter = new TimeLabelAdapter(this);

	private ChartTimeAdapter maAdapter = new ChartTimeAdapter(this);
	private MacdAdapter macdAdapter = new MacdAdapter(this);
	private ColorAdapter colorAdapter = new ColorAdapter(this);
	
    /**
     * Writes the interval to settings first and then to ChartConfig. buildDataSource reads the
     * settings value, so callers that rebuild the data source must call this first.
     */
    void applyTimeType(int type)
    {
    	SettingsProvider.getSettings().setChartTimeType(type);
    	ChartConfig.getInstance().setInterval(type);
    }
    
    /**
     * Showing as a drop-down puts the popup below the anchor's bottom-left corner; shifting it
     * right by the anchor's width and up by its height places it beside the button, level with its
     * top. For a 120x48 button the offsets are +120 and -48. The outside-touch flag lets a tap
     * elsewhere close the popup.
     */
    private void showPopup(PopupWindow popupWindow, View anchorView) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchorView, anchorView.getWidth(),
				-anchorView.getHeight());
		updateButtonSelection(anchorView);
	}
    
    /**
     * Throws NullPointerException if initChart has not yet set chart.
     */
    void setDataSource(String dataSource) {
    	chart.setCurrentDataSource(dataSource);
	}
    
    /**
     * The prefix tag comes from the stored time type, not from an argument. Type -1 shares the tag
     * of 0. Types 5, 6 and 8, and any type below -1 or above 15, fall back to the tag used for 2.
     * Example: time type 3 with symbol "AG" and period "D" gives "ds1AGD".
     */
    String buildDataSource(String symbol,String period )
    {
    	String dataSource;
    	switch (SettingsProvider.getSettings().getChartTimeType())
		{
		case -1:
		case 0:
			dataSource = "ds13" + symbol + period;
			break;
		case 1:
			dataSource = "ds5" + symbol + period;
			break;
		case 2:
			dataSource = "ds4" + symbol + period;
			break;
		case 3:
			dataSource = "ds1" + symbol + period;
			break;
		case 4:
			dataSource = "ds6" + symbol + period;
			break;
		case 7:
			dataSource = "ds7" + symbol + period;
			break;
		case 9:
			dataSource = "ds3" + symbol + period;
			break;
		case 10:
			dataSource = "ds2" + symbol + period;
			break;
		case 11:
			dataSource = "ds8" + symbol + period;
			break;
		case 12:
			dataSource = "ds9" + symbol + period;
			break;
		case 13:
			dataSource = "ds10" + symbol + period;
			break;
		case 14:
			dataSource = "ds11" + symbol + period;
			break;
		case 15:
			dataSource = "ds12" + symbol + period;
			break;
		default:
			dataSource = "ds4" + symbol + period;
			break;
		}
    	return dataSource;
    }
    
    
    private void refreshButtons() {
    	refreshTimeButton();
    	refreshMaButton();
    	refreshMacdButton();
    	refreshColorButton();
    }

    /**
     * The argument is a label string taken from maLabels, not the numeric setting.
     */
    void applyMaType(String type) {
    	ChartConfig.getInstance().setMainType(type);
	}

    void applyMacdType(String type) {
    	ChartConfig.getInstance().setIndicatorType(type);
	}

    /**
     * Looks up the label for the stored time type in TimeLabels.labelsById; a type missing from
     * the map passes null to setText.
     */
    final void refreshTimeButton() {
		Button timeButton = ((Button) getView2(R.id.button_time));
		timeButton.setText((CharSequence) TimeLabels.labelsById.get(Integer.valueOf(SettingsProvider.getSettings().getChartTimeType())));
	}
    
	/**
	 * This popup sizes itself to its content, while the other three are fixed in size. The final
	 * constructor argument makes it focusable, so it takes touches and the back key until it is
	 * dismissed.
	 */
	private void showTimePopup(final View anchorView) 
	{
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_window_time, null);
		final PopupWindow pwTime = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		GridView gridView = (GridView) contentView
				.findViewById(R.id.gridview_chart_time);
		gridView.setAdapter(this.timeAdapter);
		gridView.setOnItemClickListener(new TimeItemClickListener(this, pwTime, anchorView));

		pwTime.setOnDismissListener(new TimeDismissListener(this,anchorView));
		showPopup(pwTime, anchorView);
	}
    
    /**
     * Types below 2 take their text from maLabels, and a key missing from that SparseArray gives
     * null. Types 2 and up show a fixed generic label.
     */
    final void refreshMaButton() {
		String str;
		Button maButton = ((Button) getView2(R.id.button_ma));
		int ma = SettingsProvider.getSettings().getChartMaType();
		if (ma < 2) {
			str = maLabels.get(ma);
		} else {
			str = "均线";
		}
		maButton.setText(str);
	}

	/**
	 * The width is three anchor widths and the height is one anchor height: a 100x40 button gives
	 * a 300x40 popup.
	 */
	private void showMaPopup(final View anchorView) 
	{

		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_window_landspace_three, null);
		final PopupWindow popup = new PopupWindow(contentView, anchorView.getWidth()*3,
				anchorView.getHeight(), true);
		GridView gridView = (GridView) contentView
				.findViewById(R.id.gridview_chart_time);
		gridView.setAdapter(this.maAdapter);
		gridView.setOnItemClickListener(new MaItemClickListener(this,popup,anchorView));
		popup.setOnDismissListener(new MaDismissListener(this,anchorView));

		showPopup(popup, anchorView);
	}

	/**
	 * Follows the same rule as refreshMaButton, using macdLabels and its own fixed fallback label.
	 */
	final void refreshMacdButton() {
		String str;
		Button macdButton = ((Button) getView2(R.id.button_macd));
		int macd = SettingsProvider.getSettings().getChartMacdType();
		if (macd < 2) {
			str = macdLabels.get(macd);
		} else {
			str = "指标";
		}
		macdButton.setText(str);
	}

	/**
	 * Reuses the three-wide layout and grid id of the MA popup, with the indicator adapter and
	 * listeners.
	 */
	private void showMacdPopup(final View anchorView) 
	{
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_window_landspace_three, null);
		final PopupWindow popup = new PopupWindow(contentView, anchorView.getWidth()*3,
				anchorView.getHeight(), true);
		GridView gridView = (GridView) contentView
				.findViewById(R.id.gridview_chart_time);
		gridView.setAdapter(this.macdAdapter);
		gridView.setOnItemClickListener(new MacdItemClickListener(this,popup,anchorView));
		popup.setOnDismissListener(new MacdDismissListener(this,anchorView));
		showPopup(popup, anchorView);
	}

	/**
	 * Follows the same rule as refreshMaButton, using colorLabels and its own fixed fallback
	 * label.
	 */
	private void refreshColorButton() {
		String str;
		Button colorButton = ((Button) getView2(R.id.button_color));
		int color = SettingsProvider.getSettings().getChartColorType();
		if (color < 2) {
			str = colorLabels.get(color);
		} else {
			str = "色调";
		}
		colorButton.setText(str);
	}

	private void showColorPopup(final View anchorView) 
	{
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_window_landspace_three, null);
		GridView gridView = (GridView) contentView
				.findViewById(R.id.gridview_chart_time);
		gridView.setAdapter(this.colorAdapter);
		final PopupWindow popup = new PopupWindow(contentView, anchorView.getWidth()*3,
				anchorView.getHeight(), true);
		gridView.setOnItemClickListener(new ColorItemClickListener(this, popup, anchorView));
		popup.setOnDismissListener(new ColorDismissListener(this,anchorView));
		showPopup(popup, anchorView);
	}

    /**
     * Marks only the button whose id matches the anchor as selected and clears the other three. An
     * id outside these four leaves every state unchanged. The dismiss and item-click listeners
     * clear the selection again when the popup closes.
     */
    private void updateButtonSelection(View button) {
		Button timeButton = (Button)this.getView2(R.id.button_time);
		Button maButton = (Button)this.getView2(R.id.button_ma);
		Button macdButton = (Button)this.getView2(R.id.button_macd);
		Button colorButton = (Button)this.getView2(R.id.button_color);
		switch (button.getId()) {
		case R.id.button_time:
			timeButton.setSelected(true);
			maButton.setSelected(false);
			macdButton.setSelected(false);
			colorButton.setSelected(false);
			break;
		case R.id.button_ma:
			timeButton.setSelected(false);
			maButton.setSelected(true);
			macdButton.setSelected(false);
			colorButton.setSelected(false);
			break;
		case R.id.button_macd:
			timeButton.setSelected(false);
			maButton.setSelected(false);
			macdButton.setSelected(true);
			colorButton.setSelected(false);
			break;
		case R.id.button_color:
			timeButton.setSelected(false);
			maButton.setSelected(false);
			macdButton.setSelected(false);
			colorButton.setSelected(true);
			break;
		}
	}
    
    /**
     * The base class handles the click first. The finish button opens no popup; it only emits
     * event 48.
     */
    @Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
		switch (view.getId()) {
		case R.id.button_time:
			showTimePopup(view);
			break;
		case R.id.button_ma:
			showMaPopup(view);
			break;
		case R.id.button_macd:
			showMacdPopup(view);
			break;
		case R.id.button_color:
			showColorPopup(view);
			break;
		case R.id.button_finish:
			emitEvent(48);
			break;
		}
	}
    
	
    public Chart getChart()
	{
		return this.chart;
	}
	
	/**
	 * Data that arrives while the page is not ready is dropped, not queued.
	 */
	public void updateChartData(ChartData chartData)
	{
		if(isReady())
		{
			getChart().setDataSet(chartData);
		}
	}
	
	/**
	 * Stores symbol and period, finds the chart, and turns the saved MA and indicator positions
	 * into type strings through the label tables. ChartConfig gets all three settings before the
	 * data-source key is set, and the buttons are relabelled last.
	 */
	public void initChart(String symbol,String period)
	{
		this.symbol=symbol;
		this.period=period;
		chart=(Chart)getView2(R.id.chart);
		applyTimeType(SettingsProvider.getSettings().getChartTimeType());
    	applyMaType(maLabels.get(SettingsProvider.getSettings().getChartMaType()));
    	applyMacdType(macdLabels.get(SettingsProvider.getSettings().getChartMacdType()));
    	setDataSource(buildDataSource(symbol, period));
    	refreshButtons();
	}
	
	/**
	 * Routes clicks on the five toolbar ids to onViewClick.
	 */
	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.setClickListeners(new int[] {R.id.button_time,R.id.button_ma,R.id.button_macd,R.id.button_finish,R.id.button_color});
	}
    
}
