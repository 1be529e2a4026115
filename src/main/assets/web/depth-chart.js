// Draws the cumulative bid (left) and ask (right) depth handed over by the app.
function updateChartContent(data, currency, lang) {
    var d = data["return"] || {}, bids = (d.bids || []).slice(), asks = (d.asks || []).slice();
    bids.sort(function (a, b) { return b[0] - a[0]; });
    asks.sort(function (a, b) { return a[0] - b[0]; });
    var c = document.getElementById("chart"), g = c.getContext("2d");
    c.width = c.clientWidth; c.height = c.clientHeight;
    var sum = function (rows) { var t = 0; return rows.map(function (r) { t += +r[1]; return [+r[0], t]; }); };
    var b = sum(bids), a = sum(asks);
    if (!b.length || !a.length) return;
    var lo = b[b.length - 1][0], hi = a[a.length - 1][0], top = Math.max(b[b.length - 1][1], a[a.length - 1][1]);
    var x = function (p) { return (p - lo) / (hi - lo || 1) * c.width; }, y = function (v) { return c.height - v / top * c.height; };
    [[b, "rgba(67,160,71,0.5)"], [a, "rgba(229,57,53,0.5)"]].forEach(function (side) {
        g.beginPath(); g.moveTo(x(side[0][0][0]), c.height);
        side[0].forEach(function (r) { g.lineTo(x(r[0]), y(r[1])); });
        g.lineTo(x(side[0][side[0].length - 1][0]), c.height); g.closePath();
        g.fillStyle = side[1]; g.fill();
    });
    document.getElementById("title").textContent = (lang == "zh" ? "深度 " : "Depth ") + b[0][0] + " / " + a[0][0] + " " + currency.toUpperCase();
}
